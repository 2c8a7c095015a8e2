/*
 * Issues the designer freeze request and the freeze-status check over the shared Volley queue, and
 * reports both to one ApiListener. setListener attaches the receiver and onViewDestroy detaches
 * it. Every callback checks the field for null when it fires, so responses that arrive after
 * onViewDestroy are dropped. Both requests are GETs with the designer id in the query string and
 * an empty body.
 */
package com.selsavex.android.data.api.designer.points;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;

/**
 * 积分api interactor实现
 */

public class FreezeStateInteractor implements IFreezeStateInteractor {
    /**
     * Read when a callback fires rather than when the request is made, so clearing it silences
     * requests already in flight.
     */
    private ApiListener listener;

    @Override
    public void setListener(ApiListener l) {
        listener = l;
    }

    @Override
    public void onViewDestroy() {
        // After this, callbacks for requests still queued find null and notify nothing, and the
        // old listener is no longer referenced here.
        listener = null;
    }

    @Override
    public void freezeRequest(String designerId) {
        // designerId is placed unencoded in the query, and the result arrives as a BaseResult.
        String url = String.format("%s/hybrid/designer/freeze/initiative?designerId=%s", "http://wap.app.example/v1.2.4", designerId);
        JsonRequest<BaseResult> jsonRequest = new JsonRequest<BaseResult>(Request.Method.GET, url, BaseResult.class,
                "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (listener != null) {
                    listener.onFreezeFailed();
                }
            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                if (listener != null) {
                    listener.onFreezeSuccess(baseResult);
                }
            }
        });

        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void getFreezeState(String designerId) {
        // This is the same status endpoint that UnFreezeInteractor.getFreezeState uses, but here
        // results go to onGetStateSuccess and onGetStateFailed.
        String url = String.format("%s/hybrid/designer/freeze/status/check?designerId=%s", "http://wap.app.example/v1.2.4", designerId);
        JsonRequest<FreezeStateResponse> jsonRequest = new JsonRequest<FreezeStateResponse>(Request.Method.GET, url, FreezeStateResponse.class,
                "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (listener != null) {
                    listener.onGetStateFailed();
                }
            }
        }, new Response.Listener<FreezeStateResponse>() {
            @Override
            public void onResponse(FreezeStateResponse freezeStateResponse) {
                if (listener != null) {
                    listener.onGetStateSuccess(freezeStateResponse);

                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);

    }


}
