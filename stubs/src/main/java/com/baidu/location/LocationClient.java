// Stand-in for the Baidu location SDK's LocationClient: reports the city a test or the start command gives it, else no fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * There is no locator here. The city to report comes from setStandInCity, else from the system
 * property "location.city"; with neither, start and requestLocation report nothing, as when no fix
 * can be had.
 */
public class LocationClient {
    /** Java system property naming the city to report. */
    public static final String CITY_PROPERTY = "location.city";

    private static volatile String standInCity;

    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    /** Sets the city every client reports from now on; null falls back to the system property. */
    public static void setStandInCity(String city) {
        standInCity = city;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    /** Reports one fix to every listener on the main thread, if a city is known and the client runs. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        final String city = currentCity();
        if (TextUtils.isEmpty(city)) {
            return 0;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation, city);
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    private static String currentCity() {
        String city = standInCity;
        return city != null ? city : System.getProperty(CITY_PROPERTY);
    }
}
