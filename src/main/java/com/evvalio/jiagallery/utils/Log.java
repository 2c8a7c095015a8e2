/*
 * Wraps android.util.Log behind the fixed LEVEL check, so LEVEL is the one switch for all app
 * logging. Every call sends its tag through tag() and its message through String.valueOf, so a
 * null message prints as "null" instead of failing.
 */
package com.evvalio.jiagallery.utils;

/**
 * Logs at LEVEL and above (android.util.Log levels). One argument logs under TAG; a Throwable is
 * logged with its stack trace.
 */
public final class Log {

    public static final String TAG = "JiaGallery";

    /**
     * At DEBUG, v() logs nothing, while d, i and e all log.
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
            // A Throwable passed as the message also supplies the trace, so Log.d(e) prints both
            // its text and its stack.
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
        // Callers passing null or "" end up under the shared app tag.
        return tag == null || tag.length() == 0 ? TAG : tag;
    }
}
