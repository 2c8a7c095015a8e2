package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

/**
 * 户型详情（/anli/house/{id}）的返回。
 */
public class HouseDetailResult extends BaseResult {
    public HouseDetail house_detail;

    public static class HouseDetail {
        public HouseInfo house_info;
    }

    public static class HouseInfo {
        /**
         * 户型名称
         */
        public String name;
        /**
         * 户型图
         */
        public String cover_url;
        /**
         * 户型
         */
        public String type;
    }

    @Override
    public String toString() {
        HouseInfo info = house_detail == null ? null : house_detail.house_info;
        return "status=" + status + ",message=" + message
                + (info == null ? "" : ",name=" + info.name + ",type=" + info.type + ",cover_url=" + info.cover_url);
    }
}
