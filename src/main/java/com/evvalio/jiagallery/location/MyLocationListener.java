package com.evvalio.jiagallery.location;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.utils.Log;

/**
 * Keeps a located city in JiaLocationManager without its trailing "市" ("上海市" becomes "上海") and
 * binds push to it. Results without a city are ignored.
 */
public class MyLocationListener implements BDLocationListener {

    private final JiaApplication application;

    public MyLocationListener(JiaApplication application) {
        this.application = application;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        String city = location.getCity();
        if (TextUtils.isEmpty(city)) {
            Log.d("MyLocationListener", "location without city");
            return;
        }
        city = city.trim();
        if (city.length() > 1 && city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        JiaLocationManager.getInstance().setLocationCity(city, application);
        application.changeGeTuiBindCity(JiaLocationManager.getInstance().getGeTuiBindCity(application));
    }
}
