package com.evvalio.jiagallery.location;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.utils.Log;

/**
 * 百度定位的回调：定位到城市后记进 JiaLocationManager（城市名去掉末尾的"市"，如"上海市"记为"上海"），
 * 并用新的城市重新绑定推送。没有城市的结果忽略。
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
