package com.evvalio.jiagallery.utils;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

public class DataCleanManager {

    /**
     * Internal and external cache dirs plus the image caches (memory and disk).
     */
    public static final int CLEAN_CACHE = 0;
    /**
     * The cache, plus the app's internal and external files dirs.
     */
    public static final int CLEAN_ALL = 1;

    public static void cleanData(Context context, int type) {
        if (context == null) {
            return;
        }
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        try {
            // Before Fresco is initialized this throws, and there are no image caches.
            Fresco.getImagePipeline().clearCaches();
        } catch (RuntimeException e) {
            Log.e(e);
        }
        if (type == CLEAN_ALL) {
            deleteContents(context.getExternalFilesDir(null));
            deleteContents(context.getFilesDir());
        }
    }

    /**
     * The directory itself stays.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
