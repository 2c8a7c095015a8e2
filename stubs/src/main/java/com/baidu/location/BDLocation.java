// Stand-in for the Baidu location SDK's BDLocation: one location fix, here only the city it names.
package com.baidu.location;

public class BDLocation {
    /** A fix from the network locator, with address parts. */
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final String city;

    BDLocation(int locType, String city) {
        this.locType = locType;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    /** City name as Baidu gives it, e.g. "上海市". */
    public String getCity() {
        return city;
    }
}
