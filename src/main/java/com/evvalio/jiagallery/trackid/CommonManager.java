package com.evvalio.jiagallery.trackid;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvalio.jiagallery.JiaApplication;

/**
 * Base of the singleton managers. Values fetched from the server are saved in the "common_manager"
 * preferences and used first on the next start.
 */
public abstract class CommonManager {

    private static final String PREFERENCES_NAME = "common_manager";

    private Context mContext;

    /**
     * Keeps the application context, then runs the subclass's onInit.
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
     * Falls back to JiaApplication before init.
     */
    protected Context getContext() {
        return mContext != null ? mContext : JiaApplication.getInstance();
    }

    /**
     * "" when nothing is saved.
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
