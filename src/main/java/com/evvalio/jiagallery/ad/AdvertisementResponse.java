package com.evvalio.jiagallery.ad;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Reply of the splash and popup ad fetches; only the first ad is used.
 */
public class AdvertisementResponse {

    @JSONField(name = "advertisement_list")
    private List<AdvertisementItem> advertisementItems;

    public List<AdvertisementItem> getAdvertisementItems() {
        return advertisementItems;
    }

    public void setAdvertisementItems(List<AdvertisementItem> advertisementItems) {
        this.advertisementItems = advertisementItems;
    }
}
