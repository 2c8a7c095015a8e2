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
            // Equality depends only on city_name, so id, group, type and isChecked are ignored.
            return city_name.equals(((City) o).city_name);
        }
        return super.equals(o);
    }
}
