/*
 * Keeps the device's located city, the city the user picked and a recommended city list in one
 * shared instance, caching each in memory and persisting the picked city and the list in the
 * "location_info" preferences. Readers load from preferences lazily on first access, and setters
 * write both the field and preferences. The picked city falls back to the located city, then to a
 * built-in default, and that fallback is saved so later calls read it back.
 */
package com.evvalio.jiagallery.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.entity.home.City;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.trackid.CommonManager;
import com.evvalio.jiagallery.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class JiaLocationManager extends CommonManager {

    private boolean userSelectCityChange;

    private String locationCity;

    private String encoderLocationCity;

    private String userSelectCity;

    private List<City> cityList;

    private JiaLocationManager() {
    }

    /**
     * Created on the first getInstance call and shared after that, so every caller sees the same
     * cached cities.
     */
    private static JiaLocationManager instance;

    public static JiaLocationManager getInstance() {
        if (instance == null) {
            instance = new JiaLocationManager();
        }
        return instance;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String city, Context context) {
        this.locationCity = city;
        try {
            // Keeps a URL-encoded copy next to the raw name, e.g. a space becomes "+" and
            // non-ASCII characters become percent-escaped UTF-8 bytes.
            this.encoderLocationCity = URLEncoder.encode(city, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public String getUserSelectCity(Context context) {
        // Resolution order is memory, then preferences, then located city, then the
        // R.string.shanghai resource; the last two go through setUserSelectCity so they are
        // persisted too.
        if (TextUtils.isEmpty(userSelectCity)) {
            SharedPreferences sp = context.getSharedPreferences("location_info", Context.MODE_PRIVATE);
            String selectCity = sp.getString("user_select_city", "");
            if (TextUtils.isEmpty(selectCity)) {
                if (TextUtils.isEmpty(getLocationCity())) {
                    setUserSelectCity(context.getString(R.string.shanghai), context);
                } else {
                    setUserSelectCity(getLocationCity(), context);
                }
            } else {
                userSelectCity = selectCity;
            }
        }
        return userSelectCity;
    }

    public String getGeTuiBindCity(Context context) {
        // Prefers the located city and only uses the picked (or fallback) city when no location is
        // known.
        return TextUtils.isEmpty(getLocationCity()) ? getUserSelectCity(context) : getLocationCity();
    }

    public void setUserSelectCity(String userSelectCity, Context context) {
        this.userSelectCity = userSelectCity;
        SharedPreferences sp = context.getSharedPreferences("location_info", Context.MODE_PRIVATE);
        // commit() writes synchronously, so a following getUserSelectCity in a new process reads
        // the new value.
        sp.edit().putString("user_select_city", userSelectCity).commit();
    }

    public void setRecommendCityList(List<City> cityList, Context context) {
        this.cityList = cityList;
        SharedPreferences sp = context.getSharedPreferences("location_info", Context.MODE_PRIVATE);
        sp.edit().putString("city_list", Util.objectToJson(cityList)).commit();
    }

    public List<City> getRecommendCityList(Context context) {
        if (cityList == null) {
            SharedPreferences sp = context.getSharedPreferences("location_info", Context.MODE_PRIVATE);
            String cityListPrefs = sp.getString("city_list", "");
            if (!TextUtils.isEmpty(cityListPrefs)) {
                // Returns null when nothing was ever stored, and callers must handle that.
                cityList = JSON.parseArray(cityListPrefs, City.class);
            }
        }
        return cityList;
    }

    public String getEncoderLocationCity() {
        return encoderLocationCity;
    }

    public void setUserSelectCityChange(boolean userSelectCityChange) {
        this.userSelectCityChange = userSelectCityChange;
    }

    public boolean isUserSelectCityChange() {
        return userSelectCityChange;
    }

    public boolean isIncludeCity(Context context) {
        // An absent or empty list counts as containing the city, so this returns true.
        boolean isIncludeCity = true;
        if (getRecommendCityList(context) != null && !getRecommendCityList(context).isEmpty()) {
            // Builds a probe City with only its name set; List.contains then depends on City's
            // equals to match by that name.
            City city = new City();
            city.setCityName(getUserSelectCity(context));
            isIncludeCity = getRecommendCityList(context).contains(city);
        }
        return isIncludeCity;
    }
}
