/*
 * Gives other code file locations and image work, with results passed back through callbacks. dir
 * picks the external app directory with an internal fallback, and createFile makes the file, so
 * getFileForData and getFileForTemp return either a ready file or null. downloadImage reuses a
 * local path or a nonempty earlier download before queueing an ImageFileRequest, which writes a
 * temp file on the network thread and renames it into place. compressPhotos runs compressPhoto on
 * its own thread and posts each result to the main looper. readCityList parses a JSON file in
 * internal storage.
 */
package com.evvalio.jiagallery.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selsavex.android.data.NetworkManager;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.model.City;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Local files: data and temp files, image downloads (shares fetch their cover first), photo
 * compression and the cached city list. Directories are the app's own on external storage, else
 * internal storage.
 */
public class FileUtils {

    /**
     * The sample size doubles until the longer side, divided by it, is at most this many pixels.
     */
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;

    /**
     * Called on the main thread: start(), then success(localPath) or failed().
     */
    public interface DownloadCallBack {
        void start();

        void success(String path);

        void failed();
    }

    /**
     * Called on the main thread: complete(path) per photo, then complete(paths) in the order given.
     */
    public interface CompressPhotosIF {
        void complete(String path);

        void complete(List<String> paths);
    }

    /**
     * A file in the data dir, created empty when missing; null when no storage is available.
     */
    public static File getFileForData(String name) {
        return createFile(dir("data", false), name);
    }

    /**
     * A file in the cache dir, created empty when missing; null when no storage is available.
     */
    public static File getFileForTemp(String name) {
        return createFile(dir("temp", true), name);
    }

    /**
     * Gives null when there is no application context or the directory cannot be created. The
     * external directory is null when external storage is unavailable, and only then is the
     * internal one used.
     */
    private static File dir(String child, boolean cache) {
        Context context = JiaApplication.getInstance();
        if (context == null) {
            return null;
        }
        File base = cache ? context.getExternalCacheDir() : context.getExternalFilesDir(null);
        if (base == null) {
            base = cache ? context.getCacheDir() : context.getFilesDir();
        }
        File dir = new File(base, child);
        // An existing directory is reused. Only a failed creation gives null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    private static File createFile(File dir, String name) {
        if (dir == null || TextUtils.isEmpty(name)) {
            return null;
        }
        File file = new File(dir, name);
        try {
            // The file is created empty, so its length stays 0 until something writes to it.
            // downloadImage relies on this to tell a finished download from a fresh one.
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            Log.e(e);
            return null;
        }
        return file;
    }

    /**
     * PNG for a ".png" name, JPEG otherwise.
     */
    public static boolean saveBitmapToLocal(File file, Bitmap bitmap) {
        if (file == null || bitmap == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The format follows only the file name, compared without case. PNG is lossless, so
            // its 100 has no effect; JPEG is written at 90.
            boolean png = file.getName().toLowerCase().endsWith(".png");
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 90, out);
        } catch (IOException e) {
            Log.e(e);
            return false;
        } finally {
            // Runs on every path out, so the stream is closed even when compress fails or throws.
            close(out);
        }
    }

    /**
     * The "city" file RequestUtil.getCities writes; null when it is missing or unreadable.
     */
    public static ArrayList<City> readCityList(Context context) {
        if (context == null) {
            return null;
        }
        // Reads from internal files storage, not the external data directory that getFileForData
        // prefers.
        File file = new File(context.getFilesDir(), "city");
        if (!file.exists()) {
            return null;
        }
        try {
            String json = new String(readAll(file), "UTF-8");
            List<City> list = JSON.parseArray(json, City.class);
            // The parsed list is copied into an ArrayList to fit the return type. JSON that fails
            // to parse is logged and gives null, just like a missing file.
            return list == null ? null : new ArrayList<>(list);
        } catch (IOException | RuntimeException e) {
            Log.e(e);
            return null;
        }
    }

    /**
     * Downloads into the temp dir under the address's MD5. A file already there, or a local path,
     * is given back at once.
     */
    public static void downloadImage(String url, final DownloadCallBack callBack) {
        // When a callback is given, start always comes first, even when the answer is known at
        // once, so callers can show progress before success or failed.
        if (callBack != null) {
            callBack.start();
        }
        if (TextUtils.isEmpty(url)) {
            if (callBack != null) {
                callBack.failed();
            }
            return;
        }
        String localPath = url.startsWith("file://") ? url.substring("file://".length()) : url;
        if (localPath.startsWith("/") && new File(localPath).isFile()) {
            if (callBack != null) {
                callBack.success(localPath);
            }
            return;
        }
        // The name hashes the full address. The same address maps to the same file on every call,
        // while addresses that differ only in their query get different files.
        final File file = getFileForTemp("download_" + MD5Util.getMD5String(url));
        if (file == null) {
            if (callBack != null) {
                callBack.failed();
            }
            return;
        }
        // getFileForTemp creates an empty file, so only a nonempty one counts as an earlier
        // finished download. The rename in ImageFileRequest keeps a partial write from appearing
        // under this name.
        if (file.length() > 0) {
            if (callBack != null) {
                callBack.success(file.getAbsolutePath());
            }
            return;
        }
        ImageFileRequest request = new ImageFileRequest(url, file, new Response.Listener<String>() {
            @Override
            public void onResponse(String path) {
                if (callBack != null) {
                    callBack.success(path);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(error);
                if (callBack != null) {
                    callBack.failed();
                }
            }
        });
        // The request joins the shared queue. A failure is logged and reported through failed.
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Scales on a worker thread to at most 1280 px a side, JPEG quality 80, into the temp dir. A
     * photo that cannot be read keeps its path.
     */
    public static void compressPhotos(final List<String> paths, final CompressPhotosIF callBack) {
        // Built on the calling thread but bound to the main looper, so the callbacks land on the
        // main thread wherever compressPhotos is called from.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> result = new ArrayList<>();
                if (paths != null) {
                    for (String path : paths) {
                        final String compressed = compressPhoto(path);
                        // Every input adds exactly one entry, compressed or unchanged, null
                        // entries included, so result lines up index for index with paths.
                        result.add(compressed);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.complete(compressed);
                                }
                            }
                        });
                    }
                }
                // Posted after the per-photo posts from the same thread, and the main looper runs
                // posts in order, so this comes last. A null paths list still reports an empty
                // list.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.complete(result);
                        }
                    }
                });
            }
        }, "compress-photos").start();
    }

    private static String compressPhoto(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size. For a file that does not decode, the sizes stay non-positive, so
        // the loop below never runs and sample stays 1.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // For example, a 4000 x 3000 photo tries 4000 at sample 1, 2000 at sample 2 and 1000 at
        // sample 4, then stops and decodes at about 1000 x 750.
        while (Math.max(options.outWidth, options.outHeight) / sample > COMPRESS_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // Named by the MD5 of the source path, so compressing the same path again overwrites the
        // earlier output.
        File file = getFileForTemp("compress_" + MD5Util.getMD5String(path) + ".jpg");
        if (file == null) {
            return path;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out)) {
                return path;
            }
        } catch (IOException e) {
            Log.e(e);
            return path;
        } finally {
            close(out);
            // Every exit after a successful decode, including a failed write, recycles the bitmap.
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Stops at the end of the stream, where read returns -1.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            close(in);
        }
    }

    /**
     * Close errors are swallowed so that cleanup never replaces the result or exception already on
     * its way out.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Writes the image bytes to the file on the network thread and delivers the local path.
     */
    private static class ImageFileRequest extends Request<String> {
        private final File file;
        private final Response.Listener<String> listener;

        ImageFileRequest(String url, File file, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(Method.GET, url, errorListener);
            this.file = file;
            this.listener = listener;
            // Volley's own cache is off because the downloaded file serves as the cache:
            // downloadImage checks its length before requesting.
            setShouldCache(false);
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            // An empty body is an error, so a zero-length target is never produced; downloadImage
            // would take one for a download not yet done.
            if (response.data == null || response.data.length == 0) {
                return Response.error(new ParseError(response));
            }
            // Writing to a sibling .tmp file and renaming it means the target holds either nothing
            // or a complete image.
            File temp = new File(file.getParentFile(), file.getName() + ".tmp");
            OutputStream out = null;
            try {
                out = new FileOutputStream(temp);
                out.write(response.data);
            } catch (IOException e) {
                return Response.error(new ParseError(e));
            } finally {
                close(out);
            }
            // When the rename fails, the temp file is removed and the request fails, leaving the
            // target as it was.
            if (!temp.renameTo(file)) {
                temp.delete();
                return Response.error(new ParseError(response));
            }
            // The absolute path becomes the result, and deliverResponse hands it to the listener
            // given to the constructor.
            return Response.success(file.getAbsolutePath(), HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(String path) {
            listener.onResponse(path);
        }
    }
}
