/*
 * Downloads the share image on a background thread, saves it as share.jpg in the app's files
 * directory and writes that absolute path into the ShareModel's imagePath. It then posts the model
 * back to the owning ShareOperator's onImageDownLoadComplete on the Looper thread that created
 * this object. A failed download only logs a warning and never calls back.
 */
package com.selsavex.android.hybrid.core.component.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.selsavex.android.hybrid.core.common.Log;
import com.selsavex.android.hybrid.core.common.Util;
import com.selsavex.share.obj.ShareModel;

import java.io.File;

/**
 * 下载图片工作线程
 */
public class DownloadThread extends Thread {
    public interface CallBack {
        void onImageDownLoadComplete(ShareModel shareModel);
    }
    private final Context context;
    private final ShareModel shareModel;
    private final ShareOperator shareOperator;
    /**
     * Created in the field initializer, so it binds to the Looper of the thread that constructs
     * this object. Posts from run() therefore execute on that thread, not on the download thread.
     */
    private Handler handler = new Handler();

    public DownloadThread(Context context, ShareModel shareModel, Handler handler, ShareOperator shareOperator) {
        this.context = context;
        this.shareModel = shareModel;
        this.shareOperator = shareOperator;
    }

    @Override
    public void run() {
        super.run();
        Log.v("image download start. " + shareModel.imageUrl);
        Bitmap bitmap = Util.downloadBitmap(shareModel.imageUrl);
        Log.v("image download end.");
        if (bitmap != null) {
            // The file name is fixed, so each successful download overwrites the previous share
            // image.
            final File file = new File(context.getFilesDir(), "share.jpg");
            Util.saveBitmapToLocal(file, bitmap);
            shareModel.imagePath = file.getAbsolutePath();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    shareOperator.onImageDownLoadComplete(shareModel);
                }
            });
        } else {
            Log.w("image dowload failed!");
        }
    }
}
