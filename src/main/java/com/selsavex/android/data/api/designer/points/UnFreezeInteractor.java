/*
 * Checks a designer's freeze status and sends the request that ends a freeze, reporting both
 * through one ApiListener that is set with setListener and cleared by onViewDestroy. The status
 * check reports through the generic onApiSuccess and onApiFailed, while the unfreeze call has its
 * own onUnFreezeRequestSuccess and onUnFreezeRequestFail pair, so one listener can tell which
 * request finished. Each callback reads the field when it fires and skips a null listener.
 */
package com.selsavex.android.data.api.designer.points;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;

public class UnFreezeInteractor implements IUnFreezeInteractor {
    /**
     * Shared by both requests; it is null until setListener is called and becomes null again after
     * onViewDestroy.
     */
    private ApiListener listener;


    @Override
    public void setListener(ApiListener l) {
        listener = l;
    }

    @Override
    public void onViewDestroy() {
        // Responses for requests still in the queue are dropped after this, because every callback
        // checks for null.
        listener = null;
    }

    @Override
    public void getFreezeState(String designerId) {
        // The designer id goes into the query unencoded, and the status is fetched with a GET and
        // an empty body.
        String url = String.format("%s/hybrid/designer/freeze/status/check?designerId=%s", "http://wap.app.example/v1.2.4", designerId);
        JsonRequest<FreezeStateResponse> jsonRequest = new JsonRequest<FreezeStateResponse>(Request.Method.GET, url, FreezeStateResponse.class,
                "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (listener != null) {
                    listener.onApiFailed();
                }
            }
        }, new Response.Listener<FreezeStateResponse>() {
            @Override
            public void onResponse(FreezeStateResponse baseResult) {
                if (listener != null) {
                    listener.onApiSuccess(baseResult);

                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void unFreezeRequest(String designerId, int freezeStatus) {
        // freezeStatus is written with %d, so 2 is sent as freezeStatus=2, and designerId is
        // inserted unencoded.
        String url = String.format("%s/hybrid/designer/freeze/invalid?designerId=%s&freezeStatus=%d",
                "http://wap.app.example/v1.2.4", designerId, freezeStatus);
        JsonRequest<BaseResult> jsonRequest = new JsonRequest<BaseResult>(Request.Method.GET, url, BaseResult.class,
                "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (listener != null) {
                    listener.onUnFreezeRequestFail();
                }
            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                if (listener != null) {
                    // The unfreeze outcome has its own callback, separate from the status check's
                    // onApiSuccess.
                    listener.onUnFreezeRequestSuccess(baseResult);

                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);

    }
}
