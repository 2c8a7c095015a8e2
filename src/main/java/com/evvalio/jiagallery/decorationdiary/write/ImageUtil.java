package com.evvalio.jiagallery.decorationdiary.write;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks and compresses pictures to JPEG before upload.
 */
public class ImageUtil {

    /**
     * Pictures with a longer side are first scaled down by powers of 2.
     */
    private static final int MAX_SIDE = 1600;

    /**
     * Reads the size only, no pixels.
     */
    public static BitmapFactory.Options getImageOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * Writes to a temp file; null when the picture cannot be read.
     */
    public static File compressByQuality(String path, int quality) throws IOException {
        BitmapFactory.Options options = getImageOptions(path);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File file = File.createTempFile("upload_", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return file;
    }
}
