package com.evvalio.jiagallery.ad;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 启动广告和首页弹窗广告的返回，只用第一条。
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
