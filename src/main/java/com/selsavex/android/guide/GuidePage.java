package com.selsavex.android.guide;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器下发的一个引导页面：页面名、引导图地址、是否启用。
 * 保存在 SharedPreferences 里，键为 "页面名.url"、"页面名.enable"，下载完成标记为 "页面名.Complete"
 */
class GuidePage {

	private String name;
	private String url;
	private boolean enable;

	static GuidePage Build(JSONObject o) throws JSONException {
		GuidePage page = new GuidePage();
		page.name = o.getString("name");
		page.url = o.getString("url");
		page.enable = toBoolean(o.opt("enable"));
		return page;
	}

	/**
	 * 读取保存的页面，没有时返回 null
	 */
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

	/**
	 * 删除页面的记录和已下载的引导图
	 */
	static void Delete(SharedPreferences sp, String name) {
		if (sp == null || name == null) {
			return;
		}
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
		// 引导图地址变了，原来的下载不再算数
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

	// enable 可能是 true/false、1/0 或对应的字符串，缺省为启用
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
