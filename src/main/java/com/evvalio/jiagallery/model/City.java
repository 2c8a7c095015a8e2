/*
 * Holds one city entry with a selection flag; equality and hash code use only city_name, so
 * entries that share a name match in sets and lists whatever their id, type or check state.
 */
package com.evvalio.jiagallery.model;

public class City {

    public static final int TYPE_UNSELECTED = 0;
    public static final int TYPE_SELECTED = 1;

    public String city_id;
    public String city_name;
    public String city_group;
    public String city_pinyin;
    public int city_type;

    /***
     * 是否选中
     */
    public boolean isChecked;


    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof City) {
            String other = ((City) o).city_name;
            return city_name == null ? other == null : city_name.equals(other);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return city_name == null ? 0 : city_name.hashCode();
    }
}
