/*
 * Sends a device's interest selections to the server as a JSON POST and reports only whether it
 * succeeded or failed. The caller registers an OnApiListener through setListener; the listener is
 * read only when Volley delivers the outcome, so it can be set before or after setUserPrefer, and
 * a null listener simply drops the result.
 */
package com.selsavex.android.data.api.prefer;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;

/**
 * This user's prefer interest request interface class
 */

public class UserPreferInteractor {

    /**
     * Nullable receiver for the outcome; both callbacks check it for null, so calling
     * setUserPrefer without a listener is allowed.
     */
    private OnApiListener listener;


    /**
     * 请求数据接口
     */
    public void setUserPrefer(String deviceId, String params) {
        String url = String.format("%s/interest/collect", "http://api.example/v1.2.4");
        // The body is built by string formatting with the inputs placed verbatim between the
        // quotes, e.g. deviceId "d1" and params "a,b" give
        // {"device_id":"d1","interest_values":"a,b"}.
        Request<String> stringRequest = new JsonRequest<>(
                Request.Method.POST,
                url,
                String.class,
                String.format("{\"device_id\":\"%s\",\"interest_values\":\"%s\"}", deviceId, params),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener != null) {
                            listener.onApiFailure();
                        }
                    }
                },
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response text is not inspected; any delivered response counts as
                        // success.
                        if (listener != null) {
                            listener.onApiSuccess();
                        }
                    }
                }
        );
        NetworkManager.getRequestQueue().add(stringRequest);
    }

    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }


    public interface OnApiListener {

        void onApiSuccess();

        void onApiFailure();
    }
}
