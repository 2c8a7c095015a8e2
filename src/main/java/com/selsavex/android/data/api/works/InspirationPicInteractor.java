/*
 * Searches designer inspiration pictures by posting a caller-built JSON body. It forwards the
 * parsed InspirationDataList, or a failure, to one listener held in a public field. The endpoint
 * is fixed, so all filtering comes from jsonStr.
 */
package com.selsavex.android.data.api.works;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.home.InspirationDataList;

public class InspirationPicInteractor implements IInspirationPicInteractor {

    /**
     * The callbacks read this field at reply time, so it must be set before the response arrives.
     */
    public OnApiListener listener;

    @Override
    public void setApiListener(OnApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getInspirationPictures(String jsonStr) {
        String url = String.format("%s/hybrid/inspiration/designer/search", "http://mobile-wap.example/v1.2.4");
        JsonRequest<InspirationDataList> request = new JsonRequest<InspirationDataList>(Request.Method.POST, url,
                InspirationDataList.class, jsonStr,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<InspirationDataList>() {
                    @Override
                    public void onResponse(InspirationDataList response) {
                        // The reply is forwarded as parsed, without any status check.
                        listener.onApiSuccess(response);
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

}
