/*
 * Posts a caller-built body to the designer-creation endpoint and hands the parsed BaseResult, or
 * a failure signal, to the OnApiListener given through setApiListener.
 */
package com.selsavex.android.data.api.designer;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;

/**
 * 成为设计师Interactor
 */

public class BecomeDesignerInteractor {
    /**
     * Both callbacks call this without a null check, so setApiListener must be given a non-null
     * listener before becomeDesigner's response arrives.
     */
    private OnApiListener mListener;

    public void setApiListener(OnApiListener l) {
        mListener = l;
    }
    /**
     * param is sent unchanged as the POST body, and the method returns as soon as the request is
     * queued.
     */
    public void becomeDesigner(String param) {
        String url = String.format("%s%s",
                "http://wap.app.example/v1.2.4", "/hybrid/designer/create");
        JsonRequest<BaseResult> jsonRequest = new JsonRequest<BaseResult>(Request.Method.POST, url, BaseResult.class,
                param, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onApiFailed();

            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                mListener.onApiSuccess(baseResult);

            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

}
