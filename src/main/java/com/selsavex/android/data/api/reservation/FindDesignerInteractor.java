/*
 * Posts caller-supplied JSON to the designer search endpoint and passes any non-null
 * DesignerListResult to the listener registered through setApiListener. Network errors produce no
 * callback, and the listener is read only when the response arrives, so it must be set by then.
 */
package com.selsavex.android.data.api.reservation;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.reservation.DesignerListResult;

public class FindDesignerInteractor {

    private OnApiListener mListener;

    public void setApiListener(OnApiListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取设计师信息
     */
    public void getDesignerList(String params) {
        // The path is fixed; all search criteria travel in params as the POST body.
        String url = String.format("%s/hybrid/bid/find-designers","http://api.example/v1.2.4");
        Request<DesignerListResult> request = new JsonRequest<>(
                Request.Method.POST,
                url,
                DesignerListResult.class,
                params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //do noting
                    }
                },
                new Response.Listener<DesignerListResult>() {
                    @Override
                    public void onResponse(DesignerListResult response) {
                        // Only a null result is filtered; the status field is not checked, so the
                        // listener must inspect it.
                        if (response != null){
                            mListener.onApiSuccess(response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }
}
