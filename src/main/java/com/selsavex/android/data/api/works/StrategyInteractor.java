/*
 * Fetches a designer's strategy list by POST, with the designer id as the last path segment and
 * the caller's JSON as the body. The result is reported through the ApiListener callback pair.
 */
package com.selsavex.android.data.api.works;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.strategy.StrategyList;

public class StrategyInteractor implements IStrategyInteractor {

    /**
     * This listener is private, unlike the public listeners of the other interactors, so
     * setListener is the only way to supply it. It is read when the reply arrives and must be set
     * by then.
     */
    private ApiListener listener;

    @Override
    public void setListener(ApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getStrategyLister(String designerId, String jsonStr) {
        String url = String.format("%s/hybrid/designer/article/list/%s", "http://mobile-wap.example/v1.2.4", designerId);
        JsonRequest<StrategyList> request = new JsonRequest<StrategyList>(Request.Method.POST, url,
                StrategyList.class, jsonStr,
                new Response.ErrorListener() {
                    @Override public void onErrorResponse(VolleyError error) {
                        listener.getStrategyFail();
                    }
                },
                new Response.Listener<StrategyList>() {
                    @Override public void onResponse(StrategyList response) {
                        // Any parsed reply is passed on as success, without checking its contents.
                        listener.getStrategySuccess(response);
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

}
