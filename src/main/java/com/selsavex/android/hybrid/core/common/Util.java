/*
 * Static helpers for the hybrid layer: metadata and version lookups, a stable device id, a short
 * network type label, and downloading and saving bitmaps. Failures are logged and turned into
 * null, empty or false results instead of being thrown.
 */
package com.selsavex.android.hybrid.core.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.selsavex.android.data.NetworkManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public final class Util {

    private static final String PREFS_NAME = "hybrid_core";
    private static final String KEY_DEVICE_ID = "device_id";
    /**
     * In milliseconds, used for both the connect and the read timeout in downloadBitmap.
     */
    private static final int TIMEOUT = 15 * 1000;

    private Util() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String getActivityMetaData(Activity activity, String key) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(
                    activity.getComponentName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                Object value = info.metaData.get(key);
                // Meta-data values may be numbers or booleans, so any value comes back in its
                // string form; a missing key gives null.
                return value == null ? null : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(e);
        }
        return null;
    }

    public static String getVersionName(Context context) {
        try {
            // versionName is null when the manifest sets none; only a missing package gives the
            // empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(e);
            return "";
        }
    }

    /**
     * ANDROID_ID, else an id made once and kept in the prefs.
     */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // Any exception is logged and treated like an empty id.
            Log.w(e);
        }
        if (!isNullOrEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        id = sp.getString(KEY_DEVICE_ID, null);
        if (isNullOrEmpty(id)) {
            // A random UUID with its dashes removed is 32 hex characters; it is saved with apply
            // so later calls return the same value.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one not connected, gives "none" before the type is looked at.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            // Other types, such as ethernet, return their lowercased type name, or "mobile" if it
            // has none.
            return info.getTypeName() == null ? "mobile" : info.getTypeName().toLowerCase();
        }
        // Mobile subtypes map to a generation, for example NETWORK_TYPE_HSPA to "3g"; any subtype
        // not listed gives "mobile".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "mobile";
        }
    }

    /**
     * Call it off the main thread; null on failure.
     */
    public static Bitmap downloadBitmap(String url) {
        if (isNullOrEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            // The connection opens on NetworkManager.rewrite(url), while the log message shows the
            // url as passed in.
            connection = (HttpURLConnection) new URL(NetworkManager.rewrite(url)).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setInstanceFollowRedirects(true);
            // Any final status other than 200 gives null, and a body that BitmapFactory cannot
            // decode also gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w("download " + url + " failed, code " + connection.getResponseCode());
                return null;
            }
            in = connection.getInputStream();
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w(e);
            return null;
        } finally {
            // Stream and connection are closed on every path, the early returns included.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static boolean saveBitmapToLocal(File file, Bitmap bitmap) {
        if (file == null || bitmap == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // The mkdirs result is not checked; a missing folder then shows up as the
            // FileOutputStream exception below, logged and returned as false.
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Always JPEG at quality 90 whatever the file name says, so any transparency is lost;
            // the result is compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.w(e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
