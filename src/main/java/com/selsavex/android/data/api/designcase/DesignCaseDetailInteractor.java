/*
 * Sends design-case requests through the shared Volley request queue and reports their outcomes to
 * the single listener set by setListener. getDesignCaseDetail posts a hand-built JSON body and
 * delivers a parsed DesignCase, and isCollected queries the favorite status. collectDesignCase and
 * unCollectDesignCase both go through collectApi with a status character that later picks which
 * callback fires. Each call returns right after queuing, so results arrive later through callbacks
 * that read the listener field when they fire.
 */
package com.selsavex.android.data.api.designcase;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.designcase.detail.CollectResponse;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;

public class DesignCaseDetailInteractor implements IDesignCaseDetailInteractor {

    /**
     * Single receiver for every request this instance sends; it may be null, and each callback
     * that notifies it checks for null first.
     */
    private OnDesignCaseApiListener listener;

    @Override
    public void getDesignCaseDetail(String caseid, String userId, String deviceId, String version, String city) {
        String param;
        // City is added only when it is non-null and non-empty; otherwise the key is left out
        // entirely, so an empty city gives a four-key object.
        if(city != null && city.length() > 0) {
            // Values are substituted as-is by String.format, so a null id is written as the text
            // null inside quotes, and the body stays valid JSON only while no value contains a
            // quote or backslash.
            param = String.format("{\"design_case_id\":\"%s\",\"user_id\":\"%s\",\"device_id\":\"%s\",\"app_version\":\"%s\",\"city\":\"%s\"}"
                    , caseid,userId,deviceId,version,city);
        } else {
            param = String.format("{\"design_case_id\":\"%s\",\"user_id\":\"%s\",\"device_id\":\"%s\",\"app_version\":\"%s\"}"
                    , caseid,userId,deviceId,version);
        }
        Log.d(this.getClass().getSimpleName(),param);
        String url = String.format("%s/hybrid/design-case/find", "http://wap.app.example/v1.2.4");
        // The DesignCase class is handed over so that the success callback receives a DesignCase;
        // param is the POST body.
        JsonRequest<DesignCase> request = new JsonRequest<DesignCase>(Request.Method.POST, url, DesignCase.class,
                param,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (listener != null) {
                            listener.onDesignCaseApiFailure();
                        }
                    }
                }, new Response.Listener<DesignCase>() {
            @Override
            public void onResponse(DesignCase designCase) {
                if (listener != null) {
                    listener.onDesignCaseApiSuccess(designCase);
                }
            }
        });
        // Adding the request to the queue is what starts it, and the method returns before any
        // callback runs.
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void collectDesignCase(String designCaseId, String userId) {
        // 'Y' marks adding to favorites; collectApi's callbacks switch on the same character to
        // call onCollectedSuccess or onCollectedFailure.
        collectApi(designCaseId, userId, 'Y');

    }

    @Override
    public void unCollectDesignCase(String designCaseId, String userId) {
        // 'N' marks removal and routes results to onUncollectedSuccess or onUncollectedFailure.
        collectApi(designCaseId, userId, 'N');
    }

    @Override
    public void isCollected(String designCaseId, String userId) {
        // The ids are placed unencoded in the query string, and the GET is sent with an empty
        // body.
        String url = String.format("%s/hybrid/design-case/favorite?designCaseId=%s&userId=%s",
                "http://wap.app.example/v1.2.4", designCaseId, userId);
        JsonRequest<CollectResponse> request = new JsonRequest<CollectResponse>(Request.Method.GET, url, CollectResponse.class,
                "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }, new Response.Listener<CollectResponse>() {
            @Override
            public void onResponse(CollectResponse response) {
                if (listener != null) {
                    listener.onIsCollected(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void setListener(OnDesignCaseApiListener listener) {
        // Replaces any earlier listener, so requests already queued report to the new one, because
        // the callbacks read the field only when they fire.
        this.listener = listener;
    }

    /**
     * status is final so the anonymous callbacks can capture it; %s writes the char into the URL,
     * so 'Y' becomes status=Y.
     */
    private void collectApi(String designCaseId, String userId, final char status) {
        String url = String.format("%s/design-case-action/favorite?designCaseId=%s&userId=%s&status=%s",
                "http://wap.app.example/v1.2.4", designCaseId, userId, status);
        JsonRequest<String> request = new JsonRequest<String>(Request.Method.GET, url, String.class,
                "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (listener != null) {
                            // A status other than 'Y' or 'N' matches no case and notifies nothing;
                            // the two callers here pass only those two characters.
                            switch (status) {
                                case 'Y':
                                    listener.onCollectedFailure();
                                    break;
                                case 'N':
                                    listener.onUncollectedFailure();
                                    break;
                            }
                        }
                    }
                }, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (listener != null) {
                    // The String response is not inspected, so any successful reply counts as
                    // collected or uncollected.
                    switch (status) {
                        case 'Y':
                            listener.onCollectedSuccess();
                            break;
                        case 'N':
                            listener.onUncollectedSuccess();
                            break;
                    }
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }
}
