/*
 * Logging wrapper tagged Guide that drops any message below LEVEL, which starts at WARN, so d and
 * i stay silent unless LEVEL is lowered; i with a null or empty tag uses the default tag.
 */
package com.selsavex.android.guide;

class Log {

	static final String TAG = "Guide";

	static int LEVEL = android.util.Log.WARN;

	static void d(Object msg) {
		if (LEVEL <= android.util.Log.DEBUG) {
			android.util.Log.d(TAG, String.valueOf(msg));
		}
	}

	static void i(String msg) {
		i(TAG, msg);
	}

	static void i(String tag, String msg) {
		if (LEVEL <= android.util.Log.INFO) {
			android.util.Log.i(tag == null || tag.length() == 0 ? TAG : tag, String.valueOf(msg));
		}
	}

	static void e(String msg) {
		if (LEVEL <= android.util.Log.ERROR) {
			android.util.Log.e(TAG, String.valueOf(msg));
		}
	}
}
