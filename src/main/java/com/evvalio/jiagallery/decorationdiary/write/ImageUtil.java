package com.evvalio.jiagallery.decorationdiary.write;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前的图片处理：读取尺寸、缩小并按质量压缩成 jpg
 */
public class ImageUtil {

    /**
     * 较长边超过它的图片先按 2 的倍数缩小
     */
    private static final int MAX_SIDE = 1600;

    /**
     * 只读尺寸，不解码像素
     */
    public static BitmapFactory.Options getImageOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * 压缩后的图片写到临时文件；图片读不出时返回 null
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
