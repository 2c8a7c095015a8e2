/*
 * Watches download broadcasts for the one download id given at construction. When that download
 * completes and its file URI resolves, it opens the package installer view and finishes the owning
 * activity. When its notification is clicked, it opens the system downloads list.
 */
package com.evvalio.jiagallery;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class DownloadReceiver extends BroadcastReceiver {
    private final long id;
    private final Activity activity;

    public DownloadReceiver(Activity activity, long id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to 0 when the extra is absent, which matches only a receiver built with id 0.
        long downId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        // Click broadcasts carry an array of ids. If any of them equals this receiver's id, downId
        // takes it, so the check below passes. Example: id 42 and clicks [7, 42] give downId 42.
        long[] clickedIds = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
        if (clickedIds != null) {
            for (long clickedId : clickedIds) {
                if (clickedId == id) {
                    downId = id;
                }
            }
        }
        Log.w(this.getClass().getSimpleName(), String.valueOf(downId));
        if(id == downId) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri filepath = downloadManager.getUriForDownloadedFile(id);
            Log.w(this.getClass().getSimpleName(), String.valueOf(filepath));
            // A completion whose URI is null matches neither branch and does nothing.
            if (filepath != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(filepath, "application/vnd.android.package-archive");
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(i);
                activity.finish();
            } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                try {
                    Intent dm = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    dm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(dm);
                } catch (ActivityNotFoundException ex) {
                    Log.d(getClass().getName(), "no activity for ", ex);
                }
            }
        }
    }
}
