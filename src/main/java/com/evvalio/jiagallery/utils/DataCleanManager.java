package com.evvalio.jiagallery.utils;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

/**
 * 清除本地缓存
 */
public class DataCleanManager {

    /**
     * 只清缓存：内部与外部缓存目录、图片缓存（内存和磁盘）
     */
    public static final int CLEAN_CACHE = 0;
    /**
     * 缓存之外，再清应用文件目录（外部与内部 files）
     */
    public static final int CLEAN_ALL = 1;

    /**
     * @param type CLEAN_CACHE 或 CLEAN_ALL
     */
    public static void cleanData(Context context, int type) {
        if (context == null) {
            return;
        }
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        try {
            // 图片库未初始化时 getImagePipeline 抛异常，这时也没有图片缓存要清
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
     * 删除目录里的所有内容，目录本身保留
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
