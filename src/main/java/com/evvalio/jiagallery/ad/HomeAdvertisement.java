/*
 * Reuses Advertisement for a second ad, changing only the preference key, the has-shown key prefix
 * and the request URL.
 */
package com.evvalio.jiagallery.ad;

import android.content.Context;

public class HomeAdvertisement extends Advertisement {
    /**
     * Separate from the parent's static field, so both ads can exist at once.
     */
    private static Advertisement instance;

    private HomeAdvertisement(Context context) {
        super(context);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new HomeAdvertisement(context);
        }
    }

    public static Advertisement getInstance() {
        return instance;
    }

    @Override
    protected String getItemJsonKey() {
        return HOME_ITEM_KEY;
    }

    @Override
    protected String getHasShowKey(String name) {
        // The prefix keeps this ad's shown flag apart from the start ad's flag for the same image.
        return "Home_Ad" + super.getHasShowKey(name);
    }

    @Override
    protected String getUrl() {
        return String.format("%s/hybrid/zmzx/popup-ad", "http://gallery-wap.example/v1.2.4");
    }
}
