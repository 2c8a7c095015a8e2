package com.selsavex.android.data.entity.home;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 推荐城市。JiaLocationManager 用 contains 判断城市是否在列表里，所以按城市名比较。
 */
public class City {
    @JSONField(name = "city_name")
    private String cityName;

    public City() {
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof City)) {
            return false;
        }
        City city = (City) o;
        return cityName != null ? cityName.equals(city.cityName) : city.cityName == null;
    }

    @Override
    public int hashCode() {
        return cityName != null ? cityName.hashCode() : 0;
    }
}
