/*
 * Holds one ad as read from JSON; each JSONField names the key fastjson maps to its field, here
 * the same as the field name except show_always for showAlways.
 */
package com.evvalio.jiagallery.ad;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * An ad: picture, valid period (start and end, e.g. "2016-03-01 00:00:00"), background color (hex
 * without "#"), the address a tap opens and whether it shows every time.
 */
public class AdvertisementItem {

    /**
     * Null when the key is absent, like every string field here.
     */
    @JSONField(name = "image")
    private String image;
    /**
     * start and end are kept as text; nothing here parses them.
     */
    @JSONField(name = "start")
    private String start;
    @JSONField(name = "end")
    private String end;
    @JSONField(name = "color")
    private String color;
    @JSONField(name = "address")
    private String address;
    /**
     * Stays false when the key is missing.
     */
    @JSONField(name = "show_always")
    private boolean showAlways;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isShowAlways() {
        return showAlways;
    }

    public void setShowAlways(boolean showAlways) {
        this.showAlways = showAlways;
    }

    @Override
    public String toString() {
        // color and showAlways are left out of this text.
        return "image=" + image + ",start=" + start + ",end=" + end + ",address=" + address;
    }
}
