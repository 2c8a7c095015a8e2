/*
 * Posts a caller-built JSON body to fetch one designer's design-case pictures. It passes the
 * parsed DesignCaseListResult, or a failure, to a listener stored in a public field. The designer
 * id forms the last path segment, so designer 7 posts to /hybrid/designer/my-design-case/7.
 */
package com.selsavex.android.data.api.works;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.works.DesignCaseListResult;

public class DesignCasePicInteractor implements IDesignCasePicInteractor {

    /**
     * The callbacks look this up when the reply arrives, so a listener set after sending but
     * before the response still receives the result.
     */
    public OnApiListener listener;

    @Override public void getDesignCasePicList(String jsonStr, String designerId) {
        String url = String.format("%s/hybrid/designer/my-design-case/%s", "http://mobile-wap.example/v1.2.4", designerId);
        JsonRequest<DesignCaseListResult> request = new JsonRequest<DesignCaseListResult>(Request.Method.POST, url,
                DesignCaseListResult.class, jsonStr,
                        new Response.ErrorListener() {
                            @Override public void onErrorResponse(VolleyError error) {
                                listener.onApiFailed();
                            }
                        },
                        new Response.Listener<DesignCaseListResult>() {
                            @Override public void onResponse(DesignCaseListResult response) {
                                // Every parsed reply counts as success here, because no status
                                // field is checked.
                                listener.onApiSuccess(response);
                            }
                        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override public void setApiListener(OnApiListener listener) {
        this.listener = listener;
    }
}
