/*
 * Loads thumbnails of local picture files for list cells. A single shared loader decodes files on
 * a pool of two threads, keeps results in an 8 MiB LRU cache sized by bitmap bytes, and posts each
 * result to the main thread. Before showing a result it checks that the ImageView's tag still
 * holds the requested path, so a cell reused for another picture is not overwritten; ViewHolder
 * clears the tag for cells that should keep no pending load.
 */
package com.evvalio.jiagallery.feedback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnails of local pictures, decoded in the background and cached in memory. The ImageView's tag
 * keeps a recycled cell from showing an older picture.
 */
public class ImageLoader {

    /**
     * Target for the shorter side; decoding keeps that side at or above this length when the
     * source is large enough.
     */
    private static final int THUMB_SIDE = 240;

    private static ImageLoader instance;

    /**
     * Sized by bitmap bytes against 8 * 1024 * 1024, so large thumbnails evict older ones sooner.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * At most two decodes run at once; further requests wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Lazily made singleton; synchronized so concurrent first calls get the same instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void loadImage(final String path, final ImageView imageView) {
        // Tagged before anything else so any older pending load for this view no longer matches.
        imageView.setTag(path);
        Bitmap bitmap = cache.get(path);
        // A cache hit is shown at once on the calling thread.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A file that cannot be decoded gives null and nothing is shown or cached.
                final Bitmap thumb = decode(path);
                if (thumb == null) {
                    return;
                }
                cache.put(path, thumb);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the result if the view was since given another path or a null tag.
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(thumb);
                        }
                    }
                });
            }
        });
    }

    public void clearCache() {
        cache.evictAll();
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: a 1920x1080 file has a shorter side of 1080; 540 and then 270 are still at
        // least 240, so sample goes to 4, and 135 stops the loop, giving about 480x270. An
        // unreadable file reports negative sizes, so sample stays 1.
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= THUMB_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
