// Stand-in for the tracking module's Log (module not in this tree): the level from which the module writes to logcat.
package com.selsavex.android.track;

public final class Log {
    private static int level = android.util.Log.VERBOSE;

    private Log() {
    }

    /** One of android.util.Log's levels; 6 (ERROR) keeps only errors. */
    public static void setLevel(int level) {
        Log.level = level;
    }

    static void d(String message) {
        if (level <= android.util.Log.DEBUG) {
            android.util.Log.d("JiaTrack", message);
        }
    }
}
