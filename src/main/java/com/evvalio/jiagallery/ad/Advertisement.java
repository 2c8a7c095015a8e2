/*
 * Fetches a promotional image description from a server, caches it in shared preferences and the
 * app's files directory, and decides whether an ad is ready to show. Constructing the single
 * instance posts a JSON request; the response stores the first item and downloads its image
 * through FileRequest to a file named by the MD5 of the image URL. A later hasAdvertisement call
 * reads that stored item, checks its date window, the has-shown flag and the file, and fills in
 * the item and file name that getBitmap, getBackgroundColor, getAddress and clear then rely on.
 * Subclasses change the preference keys and the request URL.
 */
package com.evvalio.jiagallery.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selsavex.android.channel.JiaChannel;
import com.selsavex.android.data.NetworkManager;
import com.evvalio.jiagallery.network.JsonRequest;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.MD5Util;
import com.evvalio.jiagallery.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

public class Advertisement {
    private static final String SHARE_KEY = "advertisement_sharedpreferences";
    private final static String ITEM_KEY = "advertisement_item";
    protected static final String HOME_ITEM_KEY = "homeadvertisement_item";
    private Context context;
    /**
     * Set only by hasAdvertisement, so getBitmap, getBackgroundColor, getAddress and clear must be
     * called after it has returned true.
     */
    private AdvertisementItem item;
    /**
     * MD5 of the image URL; it names both the downloaded file and the has-shown flag.
     */
    private String fileName;
    /**
     * Set once by init and reset to null by clear, so a later init builds a fresh instance and
     * sends a fresh request.
     */
    private static Advertisement instance;

    /**
     * A second call does nothing while an instance exists, so only one fetch is queued per
     * instance.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new Advertisement(context);
        }
    }

    public static Advertisement getInstance() {
        return instance;
    }

    protected Advertisement(Context context) {
        // The application context is kept because the instance is static and outlives any activity
        // passed in.
        this.context = context.getApplicationContext();
        // The request is asynchronous, so hasAdvertisement sees only what an earlier response
        // already stored, not the result of this fetch.
        loadData();
    }

    /**
     * Overridden so the home variant stores its item under a separate key in the same preferences
     * file.
     */
    protected String getItemJsonKey() {
        return ITEM_KEY;
    }

    protected String getHasShowKey(String name) {
        return name;
    }

    protected String getUrl() {
        return String.format("%s/hybrid/zmzx/start", "http://gallery-wap.example/v1.2.4");
    }

    /**
     * Returns true only when a stored item has start, end and image, the current time is inside
     * its window, the image is not marked shown and its file has been fully downloaded.
     */
    public boolean hasAdvertisement() {
        String json = context.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE)
                .getString(getItemJsonKey(), "");
        Log.d(getClass().getSimpleName(), "ad json->" + json);
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        item = JSON.parseObject(json, AdvertisementItem.class);
        Log.d(getClass().getSimpleName(), "ad item->" + item);
        if (item == null || TextUtils.isEmpty(item.getStart()) || TextUtils.isEmpty(item.getEnd()) ||
                TextUtils.isEmpty(item.getImage())) {
            return false;
        }
        Date date = new Date();
        Log.d(getClass().getSimpleName(), "ad date->" + date);
        try {
            // The window is inclusive: a time equal to start or end passes, and an unparseable
            // date counts as no ad.
            if (date.before(Util.parse(item.getStart())) || date.after(Util.parse(item.getEnd()))) {
                return false;
            }
        } catch (ParseException e) {
            Log.e(e);
            return false;
        }
        fileName = MD5Util.getMD5String(item.getImage());
        boolean hasShow = context.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE).getBoolean(getHasShowKey(fileName), false);
        if (hasShow) {
            Log.d("ad item->" + item.getImage() + " has been shown");
            return false;
        }
        // The file appears only after FileRequest renames its finished temp file, so a partial
        // download never makes this true.
        File file = new File(context.getFilesDir(), fileName);
        return file.exists();
    }

    public Bitmap getBitmap() {
        // Marks the image shown unless showAlways is set, so an ordinary ad is displayed once.
        context.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE).edit()
                .putBoolean(getHasShowKey(fileName), !item.isShowAlways()).apply();
        File file = new File(context.getFilesDir(), fileName);
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public int getBackgroundColor() {
        // The colour is stored as hex without '#', for example "FF0000" becomes "#FF0000", which
        // parses to opaque red 0xFFFF0000; a missing or bad value leaves 0, a fully transparent
        // background.
        int color = 0;
        String c = item.getColor();
        if (!TextUtils.isEmpty(c)) {
            try {
                color = Color.parseColor(String.format("#%s", c));
            } catch (Exception e) {
            }
        }
        return color;
    }

    public String getAddress() {
        return item.getAddress();
    }

    /**
     * Removes the stored item and the image file, then drops the singleton; the has-shown flag is
     * kept.
     */
    public void clear() {
        context.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE).edit()
                .remove(getItemJsonKey()).apply();
        File file = new File(context.getFilesDir(), fileName);
        file.delete();
        instance = null;
    }

    private void loadData() {
        AdvertisementParams params = new AdvertisementParams();
        String channel = JiaChannel.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            // Fallback when no channel is recorded in the package, so the server always receives a
            // channel.
            channel = "腾讯应用宝";
        }
        params.setChannel(channel);
        params.setVersion(Util.getVersionName(context));
        Request<AdvertisementResponse> request = new JsonRequest<>(
                Request.Method.POST, getUrl(),
                AdvertisementResponse.class, JSON.toJSONString(params), errorListener, responseListener);
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Only the first item of the response is used, and it is stored even when it has no image.
     */
    private final Response.Listener<AdvertisementResponse> responseListener = new Response.Listener<AdvertisementResponse>() {
        @Override
        public void onResponse(AdvertisementResponse response) {
            if (response == null || response.getAdvertisementItems() == null ||
                    response.getAdvertisementItems().size() <= 0) {
                return;
            }
            AdvertisementItem item = response.getAdvertisementItems().get(0);
            if (item == null) {
                return;
            }
            context.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE).edit()
                    .putString(getItemJsonKey(), JSON.toJSONString(item)).apply();
            String image = item.getImage();
            if (TextUtils.isEmpty(image)) {
                return;
            }
            String md5 = MD5Util.getMD5String(image);
            // For a showAlways item the shown flag is written as false, which clears any earlier
            // mark for the same image.
            if (item.isShowAlways()) {
                context.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE).edit()
                        .putBoolean(getHasShowKey(md5), !item.isShowAlways())
                        .apply();
            }
            String s = context.getFilesDir().getAbsolutePath();
            File file = new File(s, md5);
            if (!file.exists()) {
                // The temp file sits beside the target and gets the ".tmp" suffix, so the final
                // name exists only after a complete write.
                File temp = new File(context.getFilesDir().getAbsolutePath(), String.format("%s.tmp", md5));
                downloadImage(file, temp, context, image);
            }
        }
    };
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    };

    private void downloadImage(File file, File temp, Context context, String url) {
        if (file.exists()) {
            return;
        }
        // An image already marked shown is not downloaded again.
        boolean hasShow = context.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE)
                .getBoolean(getHasShowKey(file.getName()), false);
        if (hasShow) {
            return;
        }
        Request<File> request = new FileRequest(file, temp, Request.Method.GET, url,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(error);
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Writes the raw response body to the temp file, then renames it to the target; any non-2xx
     * status, write failure or rename failure becomes an error response.
     */
    public static class FileRequest extends Request<File> {
        File targetFile;
        File tempFile;

        public FileRequest(File target, File temp, int method, String url,
                           Response.ErrorListener listener) {
            super(method, url, listener);
            targetFile = target;
            tempFile = temp;
        }

        @Override
        protected Response<File> parseNetworkResponse(NetworkResponse response) {
            if (response.statusCode >= 200 && response.statusCode < 300) {
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(tempFile);
                    out.write(response.data, 0, response.data.length);
                } catch (Exception e) {
                    Log.e(e);
                    return Response.error(new ParseError(e));
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            Log.e(e);
                        }
                    }
                }
                if (tempFile.renameTo(targetFile)) {
                    return Response.success(targetFile,
                            HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    return Response.error(new ParseError(new IOException("file rename failed" + targetFile.getName())));
                }
            } else {
                return Response.error(new ServerError(response));
            }
        }

        /**
         * Nothing is delivered on success; callers detect completion only by the target file
         * existing.
         */
        @Override
        protected void deliverResponse(File arg0) {
            //no response should be delivered
        }
    }
}
