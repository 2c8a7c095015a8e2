/*
 * A guide page record of name, image url and enabled flag, built from JSON, kept in
 * SharedPreferences under keys prefixed by the page name, and deleted together with its image
 * file.
 */
package com.selsavex.android.guide;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

class GuidePage {

	private String name;
	private String url;
	private boolean enable;

	/**
	 * Throws JSONException when name or url is missing; enable is optional.
	 */
	static GuidePage Build(JSONObject o) throws JSONException {
		GuidePage page = new GuidePage();
		page.name = o.getString("name");
		page.url = o.getString("url");
		page.enable = toBoolean(o.opt("enable"));
		return page;
	}

	static GuidePage Load(SharedPreferences sp, String name) {
		String url = sp.getString(name + ".url", null);
		if (url == null) {
			return null;
		}
		GuidePage page = new GuidePage();
		page.name = name;
		page.url = url;
		page.enable = sp.getBoolean(name + ".enable", false);
		return page;
	}

	static void Delete(SharedPreferences sp, String name) {
		if (sp == null || name == null) {
			return;
		}
		// The url is read before its keys are removed, because the image file name is derived from
		// it.
		String url = sp.getString(name + ".url", null);
		sp.edit()
				.remove(name + ".url")
				.remove(name + ".enable")
				.remove(name + ".Complete")
				.commit();
		if (url != null) {
			IOUtil.getImageFile(url).delete();
		}
	}

	void saveToPrefrence(SharedPreferences sp) {
		if (sp == null) {
			return;
		}
		SharedPreferences.Editor editor = sp.edit();
		// A first or changed url drops the Complete flag, so GuideConfig.shouldShow waits until
		// the new image is marked complete again.
		if (!url.equals(sp.getString(name + ".url", null))) {
			editor.remove(name + ".Complete");
		}
		editor.putString(name + ".url", url)
				.putBoolean(name + ".enable", enable)
				.commit();
	}

	String getName() {
		return name;
	}

	String getUrl() {
		return url;
	}

	boolean isEnable() {
		return enable;
	}

	/**
	 * Examples: absent or JSON null gives true, 0 gives false, 2 gives true, " TRUE " gives true,
	 * "yes" gives false.
	 */
	private static boolean toBoolean(Object value) {
		if (value == null || value == JSONObject.NULL) {
			return true;
		}
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if (value instanceof Number) {
			return ((Number) value).intValue() != 0;
		}
		String s = value.toString().trim();
		return "true".equalsIgnoreCase(s) || "1".equals(s);
	}
}
