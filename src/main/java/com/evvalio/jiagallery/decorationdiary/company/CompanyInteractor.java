/*
 * Fetches a decoration company's profile and one page of its works with Volley GET requests. Each
 * reply is parsed into CompanyResult or WorkResult. Network errors and replies without the
 * expected status both go to the matching failure callback of the one listener given at
 * construction, with no reason attached.
 */
package com.evvalio.jiagallery.decorationdiary.company;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.entity.BaseResult;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryInteractor;
import com.evvalio.jiagallery.network.JsonRequest;

import java.util.List;

/**
 * A decoration company and its paged works. Only status "success" counts as success.
 */
public class CompanyInteractor extends AbsDiaryInteractor implements ICompanyInteractor {

    private final OnCompanyApiListener apiListener;

    public CompanyInteractor(OnCompanyApiListener apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void getCompanyInfo(String companyId) {
        // The company id is inserted into the path as given.
        String url = String.format("%s/decorate-company/%s", "http://app-service.example/anli/v1.2.4", companyId);
        JsonRequest<CompanyResult> request = new JsonRequest<>(Request.Method.GET, url, CompanyResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        apiListener.onCompanyApiFailure();
                    }
                }, new Response.Listener<CompanyResult>() {
            @Override
            public void onResponse(CompanyResult result) {
                // The profile also needs a non-null company. A reply without decorate_company_info
                // is reported as a failure.
                if ("success".equals(result.status) && result.company != null) {
                    apiListener.onCompanyApiSuccess(result.company);
                } else {
                    apiListener.onCompanyApiFailure();
                }
            }
        });
        // The request is only queued, and the listener is called later, once Volley has a reply or
        // an error.
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    @Override
    public void getCompanyDesign(String companyId, int index, int size) {
        // index and size are formatted as decimal integers; index 2 and size 10 give
        // "works?page_index=2&page_size=10".
        String url = String.format("%s/decorate-company/%s/works?page_index=%d&page_size=%d",
                "http://app-service.example/anli/v1.2.4", companyId, index, size);
        JsonRequest<WorkResult> request = new JsonRequest<>(Request.Method.GET, url, WorkResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        apiListener.onDesignApiFailure();
                    }
                }, new Response.Listener<WorkResult>() {
            @Override
            public void onResponse(WorkResult result) {
                if ("success".equals(result.status)) {
                    // records is passed on as parsed, which is null if the reply has no records
                    // key.
                    apiListener.onDesignApiSuccess(result.records);
                } else {
                    apiListener.onDesignApiFailure();
                }
            }
        });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    public static class CompanyResult extends BaseResult {
        /**
         * Filled from the reply's decorate_company_info key.
         */
        @com.alibaba.fastjson.annotation.JSONField(name = "decorate_company_info")
        public CompanyModel company;
    }

    public static class WorkResult extends BaseResult {
        /**
         * Filled from the records key by its field name.
         */
        public List<WorkModel> records;
    }
}
