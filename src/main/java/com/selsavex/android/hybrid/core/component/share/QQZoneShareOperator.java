/*
 * Shares the parsed ShareModel to QQ Zone. Without an image URL it shares at once. Otherwise it
 * starts the download, and sharing happens in onImageDownLoadComplete.
 */
package com.selsavex.android.hybrid.core.component.share;

import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.common.Util;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.ShareModel;

import org.json.JSONException;

/**
 * 分享到 QQ 空间，有图片时先下载到 files/share.jpg
 */
public class QQZoneShareOperator extends ShareOperator {

    public QQZoneShareOperator(Uri uri, HybridActivity activity) throws JSONException {
        super(uri, activity);
    }

    @Override
    public void execute() {
        // A null or empty imageUrl skips the download entirely.
        if (Util.isNullOrEmpty(shareModel.imageUrl)) {
            onImageDownLoadComplete(shareModel);
        } else {
            download.start();
        }
    }

    @Override
    public void onImageDownLoadComplete(ShareModel shareModel) {
        // Uses the model passed in, which shadows the inherited field.
        ShareUtils.shareToQQZone(activity, shareModel, this);
    }
}
