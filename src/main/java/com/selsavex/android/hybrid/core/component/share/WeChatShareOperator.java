/*
 * Shares the parsed ShareModel to WeChat. The type fixed at construction picks the moments feed or
 * a friend chat. An image URL first triggers the download, and onImageDownLoadComplete then sends
 * to the chosen target.
 */
package com.selsavex.android.hybrid.core.component.share;

import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.common.Log;
import com.selsavex.android.hybrid.core.common.Util;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.ShareModel;

import org.json.JSONException;

/**
 * 分享到微信好友或朋友圈，有图片时先下载到 files/share.jpg
 */
public class WeChatShareOperator extends ShareOperator {
    public static final int TYPE_WECHAT_CIRCLE = 1;
    public static final int TYPE_WECHAT_FRIENDS = 2;

    /**
     * Set once in the constructor and read only when sharing.
     */
    private final int type;

    public WeChatShareOperator(Uri uri, HybridActivity activity, int type) throws JSONException {
        super(uri, activity);
        this.type = type;
    }

    @Override
    public void execute() {
        // A null or empty imageUrl shares immediately, without a download.
        if (Util.isNullOrEmpty(shareModel.imageUrl)) {
            onImageDownLoadComplete(shareModel);
        } else {
            download.start();
        }
    }

    @Override
    public void onImageDownLoadComplete(ShareModel shareModel) {
        Log.v("share to wechat, type " + type);
        // Only TYPE_WECHAT_CIRCLE goes to the circle. Every other value, such as 2 or an unknown
        // 5, falls through to friends.
        if (type == TYPE_WECHAT_CIRCLE) {
            ShareUtils.shareToWeChatCircle(activity, shareModel, this);
        } else {
            ShareUtils.shareToWeChatFriends(activity, shareModel, this);
        }
    }
}
