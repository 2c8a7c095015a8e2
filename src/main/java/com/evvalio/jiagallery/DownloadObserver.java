package com.evvalio.jiagallery;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

/**
 * 监听系统下载的进度：每次下载记录变化时查出已下载和总字节数，交给 listener。
 */
public class DownloadObserver extends ContentObserver {

    /**
     * 下载进度：max 总字节数，percent 已下载字节数
     */
    public interface DownloadChangedListener {
        void onChanged(int max, int percent);
    }

    private final Context context;
    private final long downloadId;
    private final DownloadChangedListener listener;

    public DownloadObserver(Handler handler, Context context, long downloadId, DownloadChangedListener listener) {
        super(handler);
        this.context = context;
        this.downloadId = downloadId;
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                int total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int done = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // 总大小未知时是 -1，这时不报告
                if (total > 0 && listener != null) {
                    listener.onChanged(total, done);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
