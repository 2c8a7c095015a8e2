/*
 * Fetches hot-search data for one app version with a GET request and hands the parsed
 * HotSearchResult, or a failure signal, to a single listener held in a public field.
 */
package com.selsavex.android.data.api.search;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.search.HotSearchResult;

public class HotSearchInteractor {

    /**
     * The callbacks read this field when the reply arrives, not when the request is sent, so it
     * must be set before the response comes back.
     */
    public OnApiListener listener;

    public void setApiListener(OnApiListener listener) {
        this.listener = listener;
    }

    public void getHotSearchRequest(String versionName) {
        // The version is placed into the query string as given; for version 3.0 the path ends in
        // /hybrid/search/hot?appVersion=3.0.
        String url = String.format("%s/hybrid/search/hot?appVersion=%s", "http://mobile-wap.example/v1.2.4", versionName);
        JsonRequest<HotSearchResult> request = new JsonRequest<HotSearchResult>(Request.Method.GET, url,
                HotSearchResult.class, "",
                new Response.ErrorListener() {
                    @Override public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<HotSearchResult>() {
                    @Override public void onResponse(HotSearchResult response) {
                        listener.onApiSuccess(response);
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

}
