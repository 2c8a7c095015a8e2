/*
 * Issues the quote HTTP calls with Volley. Each method formats a URL on one fixed base address and
 * wraps it in a GET JsonRequest that parses the body into a result class. It then adds that
 * request to the shared NetworkManager request queue. The calls return at once, and results arrive
 * later in the response callbacks. A result reaches the single stored listener only when it is
 * non-null and its status equals "success", so setApiListener must be called before any response
 * comes back.
 */
package com.selsavex.android.data.api.quote;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.quote.QuotePriceResult;

public class QuotePriceInteractor implements IQuotePriceInteractor {

    /**
     * Receives the successful results of all three requests; it is set through setApiListener and
     * used in every response callback.
     */
    private OnApiListener listener;

    @Override
    public void setApiListener(OnApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void quoteInfoRequest(int id) {

        // For id 42 this gives the base address followed by /hybrid/quote/42.
        String url = String.format("%s/hybrid/quote/%d", "http://quote-api.example/v1.2.4", id);

        JsonRequest<QuotePriceResult> jsonRequest = new JsonRequest<QuotePriceResult>(Request.Method.GET, url,
                QuotePriceResult.class, "",
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                },
                new Response.Listener<QuotePriceResult>() {
                    @Override
                    public void onResponse(QuotePriceResult result) {
                        // The null check comes before status is read; a reply with any other
                        // status is dropped without calling the listener.
                        if (result != null && result.status.equals("success")) {
                            listener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void quoteInfoRequest(String userId) {
        // Same lookup keyed by user id, e.g. user id u1 gives the base address followed by
        // /hybrid/quote/get/u1, parsed into the same QuotePriceResult.
        String url = String.format("%s/hybrid/quote/get/%s", "http://quote-api.example/v1.2.4", userId);

        JsonRequest<QuotePriceResult> jsonRequest = new JsonRequest<QuotePriceResult>(Request.Method.GET, url, QuotePriceResult.class, "", new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, new Response.Listener<QuotePriceResult>() {
            @Override
            public void onResponse(QuotePriceResult result) {
                if (result != null && result.status.equals("success")) {
                    listener.onApiSuccess(result);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void saveQuoteRequest(int id, String userId) {

        // Saving is also a GET, with the quote id in the path and the user id in the query, e.g.
        // id 42 and user u1 give /hybrid/quote/save/42?userId=u1.
        String url = String.format("%s/hybrid/quote/save/%d?userId=%s", "http://quote-api.example/v1.2.4", id, userId);

        JsonRequest<BaseResult> jsonRequest = new JsonRequest<BaseResult>(Request.Method.GET, url, BaseResult.class, "", new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                // The reply is parsed as BaseResult rather than QuotePriceResult, which is how
                // TotalInfoPresenter tells a save apart from a fetch.
                if (result != null && result.status.equals("success")) {
                    listener.onApiSuccess(result);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }


}
