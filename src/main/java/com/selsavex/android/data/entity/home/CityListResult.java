/*
 * Receives the server's city list under the key city_list. The list stays null when the key is
 * absent, so callers must check before iterating.
 */
package com.selsavex.android.data.entity.home;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CityListResult {
    @JSONField(name = "city_list")
    private List<City> cityList;

    public CityListResult() {
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }
}
