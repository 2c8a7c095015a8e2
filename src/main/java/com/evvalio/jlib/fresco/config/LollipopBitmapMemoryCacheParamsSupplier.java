/*
 * Supplies size limits for the image pipeline's bitmap memory cache, with the total size derived
 * from the largest heap this process may use. Each call to get builds a new MemoryCacheParams,
 * taking its byte limit from getMaxCacheSize.
 */
package com.evvalio.jlib.fresco.config;

import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class LollipopBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    @Override
    public MemoryCacheParams get() {
        // Only the total size varies. Every release allows 256 entries and leaves the remaining
        // limits unbounded; limits of 1 would let no bitmap into the cache.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new MemoryCacheParams(
                    getMaxCacheSize(),
                    256,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        } else {
            return new MemoryCacheParams(
                    getMaxCacheSize(),
                    256,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        }
    }

    private int getMaxCacheSize() {
        final long MAX_HEAP_SIZE = Runtime.getRuntime().maxMemory();
        // Caps the heap figure at Integer.MAX_VALUE so the int cast cannot wrap when maxMemory is
        // larger or reports no limit.
        int IMAGE_CACHE_SIZE = (int) Math.min(MAX_HEAP_SIZE, Integer.MAX_VALUE);
        // Example: a 48 MB heap falls in the middle band and gets 6 MB; a 256 MB heap after
        // Gingerbread gets a quarter, 64 MB.
        if (IMAGE_CACHE_SIZE < 32 * ByteConstants.MB) {
            return 4 * ByteConstants.MB;
        } else if (IMAGE_CACHE_SIZE < 64 * ByteConstants.MB) {
            return 6 * ByteConstants.MB;
        } else {
            // Gingerbread or older gets a fixed 8 MB even with a large heap.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
                return 8 * ByteConstants.MB;
            } else {
                return IMAGE_CACHE_SIZE / 4;
            }
        }
    }
}
