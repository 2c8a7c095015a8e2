/*
 * Static lookups for guide pages through the Context of Guide.instance, falling back to null,
 * empty, 0 or true while there is none. shouldShow returns a page only when its SharedPreferences
 * record exists, is enabled, is marked Complete and its image file is on disk; contains checks a
 * name against the optional guide_pages string-array resource.
 */
package com.selsavex.android.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

class GuideConfig {

	static final String PREFERENCE_NAME = "guide_config";
	static final String PAGES_ARRAY_NAME = "guide_pages";

	// 0 normal, 1 small screen (640 px wide at most)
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

	/**
	 * Any value but 1 leaves IOUtil.getBitmap decoding at full size.
	 */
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
			// commit writes before returning, so a read right after sees the value.
			sp.edit().putBoolean(key, value).commit();
		}
	}

	static String[] getPages() {
		Context context = getContext();
		if (context == null) {
			return null;
		}
		// getIdentifier gives 0 when the app defines no such array.
		int id = context.getResources().getIdentifier(PAGES_ARRAY_NAME, "array", context.getPackageName());
		if (id == 0) {
			return null;
		}
		return context.getResources().getStringArray(id);
	}

	static boolean contains(String pageName) {
		String[] pages = getPages();
		// With no page list every name is allowed; with one, matching is exact and case-sensitive.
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

	static GuidePage shouldShow(String pageName) {
		SharedPreferences sp = getSharedPreferences();
		if (sp == null) {
			return null;
		}
		GuidePage page = GuidePage.Load(sp, pageName);
		if (page == null || !page.isEnable()) {
			return null;
		}
		// GuidePage.saveToPrefrence drops this flag when a page's url changes, so a new image
		// keeps the page hidden until it is marked complete again.
		if (!sp.getBoolean(String.format("%s.Complete", pageName), false)) {
			return null;
		}
		if (!IOUtil.getImageFile(page.getUrl()).isFile()) {
			return null;
		}
		return page;
	}
}
