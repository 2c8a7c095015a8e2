package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

/**
 * 装修公司信息的返回（日志播放页最后一页显示所属公司）。
 */
public class DecorateCompanyResult extends BaseResult {
    public DecorateCompany decorate_company_info;

    public static class DecorateCompany {
        public String id;
        public String name;
    }
}
