package com.evvalio.jiagallery.utils;

/**
 * App 的日志：低于 LEVEL 的级别不输出（级别同 android.util.Log）。
 * 只给一个参数时用默认 TAG；参数是 Throwable 时连同堆栈一起输出。
 */
public final class Log {

    public static final String TAG = "JiaGallery";

    /**
     * 输出的最低级别，默认 DEBUG（全部调试信息都输出）
     */
    private static final int LEVEL = android.util.Log.DEBUG;

    private Log() {
    }

    public static void v(String tag, String msg) {
        if (LEVEL <= android.util.Log.VERBOSE) {
            android.util.Log.v(tag(tag), String.valueOf(msg));
        }
    }

    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        if (LEVEL <= android.util.Log.DEBUG) {
            if (msg instanceof Throwable) {
                android.util.Log.d(tag(tag), String.valueOf(msg), (Throwable) msg);
            } else {
                android.util.Log.d(tag(tag), String.valueOf(msg));
            }
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (LEVEL <= android.util.Log.DEBUG) {
            android.util.Log.d(tag(tag), String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        if (LEVEL <= android.util.Log.INFO) {
            android.util.Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (LEVEL <= android.util.Log.ERROR) {
            if (msg instanceof Throwable) {
                android.util.Log.e(tag(tag), String.valueOf(msg), (Throwable) msg);
            } else {
                android.util.Log.e(tag(tag), String.valueOf(msg));
            }
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (LEVEL <= android.util.Log.ERROR) {
            android.util.Log.e(tag(tag), String.valueOf(msg), tr);
        }
    }

    private static String tag(String tag) {
        return tag == null || tag.length() == 0 ? TAG : tag;
    }
}
