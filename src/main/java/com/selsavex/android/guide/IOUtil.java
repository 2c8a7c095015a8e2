/*
 * Stream, hash and file helpers for guide images, which are stored in a guide folder under the
 * app's files dir and named by the hex MD5 of their url, so one url always maps to one file.
 * Saving writes a .tmp file then renames it, and loading can downsample to the screen width.
 */
package com.selsavex.android.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class IOUtil {

	static final String IMAGE_DIR = "guide";

	/**
	 * Reads to the end and decodes as UTF-8; the stream is left open for the caller.
	 */
	static String InputStreamTOString(InputStream is) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = is.read(buffer)) != -1) {
			os.write(buffer, 0, len);
		}
		return new String(os.toByteArray(), "UTF-8");
	}

	static String md5(String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				// Each byte gives two lowercase hex digits, high nibble first, so the 16-byte
				// digest becomes 32 characters.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static File getImageFile(String url) {
		// Needs a live context: unlike the other helpers it does not check getContext for null.
		return new File(new File(getContext().getFilesDir(), IMAGE_DIR), md5(url));
	}

	static boolean saveImage(String url, ByteArrayOutputStream os) {
		if (url == null || os == null || getContext() == null) {
			return false;
		}
		File file = getImageFile(url);
		File dir = file.getParentFile();
		if (!dir.isDirectory() && !dir.mkdirs()) {
			Log.e("can not create dir " + dir);
			return false;
		}
		// Write then rename, so no half-written image is left.
		File tmp = new File(dir, file.getName() + ".tmp");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(tmp);
			os.writeTo(fos);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
			tmp.delete();
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The old file is removed first because renameTo can fail when the target exists.
		if (file.exists()) {
			file.delete();
		}
		if (!tmp.renameTo(file)) {
			tmp.delete();
			return false;
		}
		return true;
	}

	static Bitmap getBitmap(String urlOrPath) {
		if (urlOrPath == null || getContext() == null) {
			return null;
		}
		// A path to an existing file is used as is; anything else is taken as a url and mapped to
		// its cached file.
		File file = new File(urlOrPath);
		if (!file.isFile()) {
			file = getImageFile(urlOrPath);
		}
		if (!file.isFile()) {
			return null;
		}
		String path = file.getAbsolutePath();
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (GuideConfig.getImage() == 1) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
			int sampleSize = 1;
			// Doubles the sample size while halving once more still leaves at least the screen
			// width; for a 2000 px image on a 480 px screen, 1000 and then 500 pass, 250 fails, so
			// it decodes at sample 4, 500 px wide.
			while (screenWidth > 0 && options.outWidth / (sampleSize * 2) >= screenWidth) {
				sampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
		}
		return BitmapFactory.decodeFile(path, options);
	}

	private static Context getContext() {
		return Guide.instance == null ? null : Guide.instance.getContext();
	}
}
