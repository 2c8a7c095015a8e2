/*
 * Result holding a house's name, cover URL and type, nested under house_detail.house_info.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

public class HouseDetailResult extends BaseResult {
    public HouseDetail house_detail;

    public static class HouseDetail {
        public HouseInfo house_info;
    }

    public static class HouseInfo {
        public String name;
        public String cover_url;
        public String type;
    }

    @Override
    public String toString() {
        // Either nested level can be null, and then toString prints only status and message;
        // otherwise the house fields follow.
        HouseInfo info = house_detail == null ? null : house_detail.house_info;
        return "status=" + status + ",message=" + message
                + (info == null ? "" : ",name=" + info.name + ",type=" + info.type + ",cover_url=" + info.cover_url);
    }
}
