package com.selsavex.android.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * 引导配置：应用在资源里用 string-array "guide_pages" 声明有引导的页面，
 * 服务器下发的页面和下载状态保存在 SharedPreferences 里
 */
class GuideConfig {

	static final String PREFERENCE_NAME = "guide_config";
	static final String PAGES_ARRAY_NAME = "guide_pages";

	// 引导图尺寸：0 普通，1 小屏幕（宽度不超过 640 像素）
	private static int image = 0;

	private static Context getContext() {
		return Guide.instance == null ? null : Guide.instance.getContext();
	}

	static SharedPreferences getSharedPreferences() {
		Context context = getContext();
		if (context == null) {
			return null;
		}
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	static void setImage(int image) {
		GuideConfig.image = image;
	}

	static int getImage() {
		return image;
	}

	static String getAppName() {
		Context context = getContext();
		return context == null ? "" : context.getPackageName();
	}

	static String getAppVersion() {
		Context context = getContext();
		if (context == null) {
			return "";
		}
		try {
			String versionName = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
			return versionName == null ? "" : versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	static long getLong(String key) {
		SharedPreferences sp = getSharedPreferences();
		return sp == null ? 0 : sp.getLong(key, 0);
	}

	static void set(String key, boolean value) {
		SharedPreferences sp = getSharedPreferences();
		if (sp != null) {
			sp.edit().putBoolean(key, value).commit();
		}
	}

	/**
	 * 应用声明的页面名，没有声明时返回 null
	 */
	static String[] getPages() {
		Context context = getContext();
		if (context == null) {
			return null;
		}
		int id = context.getResources().getIdentifier(PAGES_ARRAY_NAME, "array", context.getPackageName());
		if (id == 0) {
			return null;
		}
		return context.getResources().getStringArray(id);
	}

	/**
	 * 页面是否在应用声明的页面里；应用没有声明页面列表时不做限制
	 */
	static boolean contains(String pageName) {
		String[] pages = getPages();
		if (pages == null) {
			return true;
		}
		for (String page : pages) {
			if (page.equals(pageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 页面已下发、启用并且引导图已下载完成时返回该页面，否则返回 null
	 */
	static GuidePage shouldShow(String pageName) {
		SharedPreferences sp = getSharedPreferences();
		if (sp == null) {
			return null;
		}
		GuidePage page = GuidePage.Load(sp, pageName);
		if (page == null || !page.isEnable()) {
			return null;
		}
		if (!sp.getBoolean(String.format("%s.Complete", pageName), false)) {
			return null;
		}
		if (!IOUtil.getImageFile(page.getUrl()).isFile()) {
			return null;
		}
		return page;
	}
}
