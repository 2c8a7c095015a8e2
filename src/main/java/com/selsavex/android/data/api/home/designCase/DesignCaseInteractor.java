/*
 * Loads the design-case filter options and the design-case search results, queuing each request on
 * the shared Volley queue and reporting both through one OnDesignCaseApiListener held in a field.
 * setApiListener must run before either request completes, since every callback calls the listener
 * without a null check. Filter results count as a success only when their status is "success".
 * Case lists are forwarded as they arrive, together with the caller's hasFilterParams flag.
 */
package com.selsavex.android.data.api.home.designCase;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.home.AnliListResult;
import com.selsavex.android.data.entity.home.FilterResult;

public class DesignCaseInteractor  {

    public interface OnDesignCaseApiListener extends OnApiListener{
        /**
         * Echoes, unchanged, the hasFilterParams value that was passed to getDesignCase.
         */
        void onApiSuccess(Object result ,boolean hasFilterParams);
        void onFilterDataSuccess(FilterResult filterResult);
        void onFilterDataFailed();
    }
    private OnDesignCaseApiListener listener;

    public void setApiListener(OnDesignCaseApiListener listener) {
        this.listener = listener;
    }


    public void getFilterData() {
        String url = String.format("%s/hybrid/label-ext/search?moduleId=1&source=APP", "http://wap.decor.example/v1.2.4");
        //获取筛选条件
        JsonRequest<FilterResult> filterResultJsonRequest = new JsonRequest<>(Request.Method.GET, url,
                FilterResult.class, "",new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onFilterDataFailed();
            }
        }, new Response.Listener<FilterResult>() {
            @Override
            public void onResponse(FilterResult filterResult) {
                // Any other status, including a null one, is reported as a failed filter load.
                if ("success".equals(filterResult.status)) {
                    listener.onFilterDataSuccess(filterResult);
                }else {
                    listener.onFilterDataFailed();
                }
            }
        });

        // A 10-second timeout with one retry.
        filterResultJsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        NetworkManager.getRequestQueue().add(filterResultJsonRequest);
    }

    /**
     * json is sent as the POST body exactly as given; hasFilterParams is final so the response
     * callback can pass it through.
     */
    public void getDesignCase(String json,final boolean hasFilterParams) {
        String url = "http://wap.decor.example/v1.2.4" +  "/hybrid/design-case/search";
        final JsonRequest<AnliListResult> jsonRequest = new JsonRequest<>(Request.Method.POST, url,
                AnliListResult.class, json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
               listener.onApiFailed();
            }
        }, new Response.Listener<AnliListResult>() {
            @Override
            public void onResponse(AnliListResult result) {
                listener.onApiSuccess(result,hasFilterParams);
            }
        });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        NetworkManager.getRequestQueue().add(jsonRequest);
    }
}
