/*
 * Posts a caller-built JSON search body and reports the outcome to the listener set through
 * setListener. A reply counts as success only when it parses and its status is exactly "success".
 * A network error, a null result or any other status all go to onApiFailed, so callers never
 * receive a failed SearchResult.
 */
package com.selsavex.android.data.api.search;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.search.SearchResult;

public class SearchInteractor {
    public OnApiListener listener;

    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }

    /**
     * jsonStr is sent unchanged as the POST body, so the caller must build it.
     */
    public void getSearchResult(String jsonStr) {
        String url = String.format("%s/hybrid/search", "http://mobile-wap.example/v1.2.4");
        JsonRequest<SearchResult> request = new JsonRequest<SearchResult>(Request.Method.POST, url,
                SearchResult.class, jsonStr,
                        new Response.ErrorListener() {
                            @Override public void onErrorResponse(VolleyError error) {
                                listener.onApiFailed();
                            }
                        },
                        new Response.Listener<SearchResult>() {
                            @Override public void onResponse(SearchResult response) {
                                // The null check runs first, so a missing parse result is reported
                                // as a failure and is never dereferenced.
                                if (response != null && response.getStatus().equals("success")) {
                                    listener.onApiSuccess(response);
                                } else {
                                    listener.onApiFailed();
                                }
                            }
                        });
        NetworkManager.getRequestQueue().add(request);
    }

}
