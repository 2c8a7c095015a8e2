package com.evvalio.jiagallery.trackid;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvalio.jiagallery.JiaApplication;

/**
 * 单例管理类的基类：持有应用的 Context，并把从服务端取到的值存在 "common_manager" 文件里，
 * 下次启动时先用存下的值。
 */
public abstract class CommonManager {

    private static final String PREFERENCES_NAME = "common_manager";

    private Context mContext;

    /**
     * 记下应用的 Context，然后由子类做各自的初始化
     */
    public void init(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        onInit();
    }

    protected void onInit() {
    }

    /**
     * init 给的 Context；没有 init 过时用 JiaApplication
     */
    protected Context getContext() {
        return mContext != null ? mContext : JiaApplication.getInstance();
    }

    /**
     * 存下的值，没有时为空串
     */
    protected String getSavedValue(String key) {
        SharedPreferences sp = preferences();
        return sp == null ? "" : sp.getString(key, "");
    }

    protected void saveValue(String key, String value) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    private SharedPreferences preferences() {
        Context context = getContext();
        return context == null ? null : context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
