/*
 * Wraps one city name from the city list and bases equality and hashing on that name alone. Two
 * City objects with the same name therefore match in contains and in hash-based collections.
 */
package com.selsavex.android.data.entity.home;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * JiaLocationManager looks cities up with contains, so equality is by name.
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
        // Two cities with null names count as equal, and hashCode gives 0 for a null name, so
        // equals and hashCode stay consistent.
        return cityName != null ? cityName.equals(city.cityName) : city.cityName == null;
    }

    @Override
    public int hashCode() {
        return cityName != null ? cityName.hashCode() : 0;
    }
}
