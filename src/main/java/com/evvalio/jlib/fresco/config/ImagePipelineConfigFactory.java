/*
 * Builds Fresco's image pipeline config on the first call and returns that same instance on every
 * later call, so every setup shares one memory-cache supplier and one disk cache directory.
 */
package com.evvalio.jlib.fresco.config;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class ImagePipelineConfigFactory {

    private static final String IMAGE_PIPELINE_CACHE_DIR = "image_cache";
    /**
     * 40 MB, expressed in bytes through Fresco's ByteConstants.MB.
     */
    private static final int MAX_DISK_CACHE_SIZE = 40 * ByteConstants.MB;

    private static ImagePipelineConfig sImagePipelineConfig;

    /**
     * Built once: memory cache by LollipopBitmapMemoryCacheParamsSupplier, a 40 MB disk cache in
     * the cache dir, downsampling on, Fresco's own HttpURLConnection fetcher.
     */
    public static ImagePipelineConfig getOkHttpImagePipelineConfig(Context context) {
        // A later call with a different context gets the first config back unchanged.
        if (sImagePipelineConfig == null) {
            // The application context is used rather than the caller's, because the config is kept
            // in a static field and would otherwise hold on to an Activity.
            Context appContext = context.getApplicationContext();
            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(appContext)
                    .setBaseDirectoryPath(appContext.getCacheDir())
                    .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                    .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                    .build();
            sImagePipelineConfig = ImagePipelineConfig.newBuilder(appContext)
                    .setBitmapMemoryCacheParamsSupplier(new LollipopBitmapMemoryCacheParamsSupplier())
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .setDownsampleEnabled(true)
                    .build();
        }
        return sImagePipelineConfig;
    }
}
