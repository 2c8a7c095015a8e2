/*
 * Adapts Volley's success and error callbacks to an OnApiListener and tags each one with the URL
 * given at construction, so one listener can tell several requests apart.
 */
package com.selsavex.android.data;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ResponseListener<T> implements Response.Listener<T>, Response.ErrorListener {

    private final String url;
    private final OnApiListener<T> listener;

    public ResponseListener(String url, OnApiListener<T> listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onResponse(T response) {
        if (listener != null) {
            listener.onApiSuccess(url, response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (listener != null) {
            NetworkResponse response = error.networkResponse;
            // With no network response, e.g. after a connection failure, the status code is
            // reported as -1. A null OnApiListener drops both outcomes.
            listener.onApiFailure(url, response == null ? -1 : response.statusCode, error);
        }
    }
}
