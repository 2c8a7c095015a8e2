package com.evvalio.jiagallery;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

/**
 * Reports a system download's progress: on each change of its record, the bytes done and the total
 * go to the listener.
 */
public class DownloadObserver extends ContentObserver {

    /**
     * max is the total bytes, percent the bytes done.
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
                // The total is -1 while unknown; nothing is reported then.
                if (total > 0 && listener != null) {
                    listener.onChanged(total, done);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
