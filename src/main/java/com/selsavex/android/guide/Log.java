package com.selsavex.android.guide;

/**
 * 引导模块的日志，LEVEL 以下的级别不输出（级别同 android.util.Log）
 */
class Log {

	static final String TAG = "Guide";

	/**
	 * 输出的最低级别，Guide.init 里设置：调试时 1（全部输出），否则 5（只输出错误）
	 */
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
