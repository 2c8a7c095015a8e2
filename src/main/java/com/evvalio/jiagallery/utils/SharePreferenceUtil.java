package com.evvalio.jiagallery.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the private preferences file "com.evvalio.jiagallery". Keys are string literals, so
 * renaming one loses values already stored under the old key.
 */
public class SharePreferenceUtil {
    private SharedPreferences share;

    /**
     * context must not be null.
     */
    public SharePreferenceUtil( Context context) {
        share = context.getSharedPreferences("com.evvalio.jiagallery",
                Context.MODE_PRIVATE);
    }

    public void setVersionCode(int versionCode){
        SharedPreferences.Editor edit = share.edit();
        edit.putInt("versionCode",versionCode);
        // apply() writes asynchronously, so a read made right after returns the new value from
        // memory.
        edit.apply();
    }

    public int getVersionCode(){
        // Returns 0 if no version code was ever stored.
        return share.getInt("versionCode",0);
    }


    public boolean hasShownUserPrefer() {
        // Returns false until setHasShownUserPrefer is called.
        return share.getBoolean("user_prefer", false);
    }

    public void setHasShownUserPrefer(boolean value) {
        share.edit().putBoolean("user_prefer", value).apply();
    }
}
