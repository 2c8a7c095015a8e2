/*
 * Sends error messages to the Android system log and drops every other level. A settable threshold
 * decides whether errors get through, and a helper reports the caller's source position. The v, d,
 * i and w overloads have empty bodies, so setLevel affects only the e overloads.
 */
package com.selsavex.android.hybrid.core.common;

public final class Log {
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;
    private static final String TAG = "Hybrid";
    private static final boolean LOG_DEBUG = false;
    /**
     * Threshold that each e overload compares against ERROR. It starts at 0, so errors are logged
     * until setLevel raises it above 5.
     */
    private static int LEVEL;

    static {
        LEVEL = 0;
    }

    // verbose, debug, info and warn output is disabled; only errors are logged
    public static final void v(Object msg) {
    }

    public static final void v(String tag, String msg) {
    }

    public static final void v(String tag, String msg, Throwable tr) {
    }

    public static final void d(Object msg) {
    }

    public static final void d(String tag, String msg) {
    }

    public static final void d(String tag, String msg, Throwable tr) {
    }

    public static final void i(Object msg) {
    }

    public static final void i(String tag, String msg) {
    }

    public static final void i(String tag, String msg, Throwable tr) {
    }

    public static final void w(Object msg) {
    }

    public static final void w(Throwable msg) {
    }

    public static final void w(String tag, String msg) {
    }

    public static final void w(String tag, String msg, Throwable tr) {
    }

    /**
     * Appending an empty string turns a null msg into the text "null" rather than passing null on.
     */
    public static final void e(Object msg) {
        if (LEVEL <= ERROR)
            android.util.Log.e(TAG, msg + "");
    }

    /**
     * Logs only the throwable's stack trace under the shared tag, with an empty message text.
     */
    public static final void e(Throwable msg) {
        if (LEVEL <= ERROR)
            android.util.Log.e(TAG, "", msg);
    }

    public static final void e(String msg, Throwable throwable) {
        if (LEVEL <= ERROR)
            android.util.Log.e(TAG, msg, throwable);
    }

    public static final void e(String tag, String msg) {
        if (LEVEL <= ERROR)
            android.util.Log.e(tag, msg);
    }

    public static final void e(String tag, String msg, Throwable tr) {
        if (LEVEL <= ERROR)
            android.util.Log.e(tag, msg, tr);
    }

    public static final String getLineInfo() {
        // Index 0 is this method's own frame, so index 1 is whoever called getLineInfo. The result
        // looks like "Foo.java:42".
        StackTraceElement ste = new Throwable().getStackTrace()[1];
        return ste.getFileName() + ":" + ste.getLineNumber();
    }

    /**
     * Any value above ERROR (5) silences the e overloads too, while 5 or less lets them log.
     */
    public static void setLevel(int level) {
        LEVEL = level;
    }
}
