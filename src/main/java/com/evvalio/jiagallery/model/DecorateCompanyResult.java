/*
 * Result carrying one decoration company's id and name, both as strings, under
 * decorate_company_info.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

public class DecorateCompanyResult extends BaseResult {
    public DecorateCompany decorate_company_info;

    public static class DecorateCompany {
        public String id;
        public String name;
    }
}
