package com.selsavex.android.hybrid.core.component.share;

import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.common.Log;
import com.selsavex.android.hybrid.core.common.Util;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.ShareModel;

import org.json.JSONException;

/**
 * share/wechatfriends、share/wechatcircle：分享到微信好友 / 朋友圈。
 * 有图片地址时先下载到 files/share.jpg，下载完再分享。
 */
public class WeChatShareOperator extends ShareOperator {
    /** 朋友圈 */
    public static final int TYPE_WECHAT_CIRCLE = 1;
    /** 微信好友 */
    public static final int TYPE_WECHAT_FRIENDS = 2;

    private final int type;

    public WeChatShareOperator(Uri uri, HybridActivity activity, int type) throws JSONException {
        super(uri, activity);
        this.type = type;
    }

    @Override
    public void execute() {
        if (Util.isNullOrEmpty(shareModel.imageUrl)) {
            onImageDownLoadComplete(shareModel);
        } else {
            download.start();
        }
    }

    @Override
    public void onImageDownLoadComplete(ShareModel shareModel) {
        Log.v("share to wechat, type " + type);
        if (type == TYPE_WECHAT_CIRCLE) {
            ShareUtils.shareToWeChatCircle(activity, shareModel, this);
        } else {
            ShareUtils.shareToWeChatFriends(activity, shareModel, this);
        }
    }
}
