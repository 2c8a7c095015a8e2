package com.evvalio.jiagallery.network;

import com.android.volley.Response;

/**
 * Sends a JSON body and parses the reply into clazz with fastjson; a String clazz gets the text.
 * Goes out through JiaApplication's queue like com.selsavex.android.data.JsonRequest.
 */
public class JsonRequest<T> extends com.selsavex.android.data.JsonRequest<T> {

    public JsonRequest(int method, String url, Class<T> clazz, String requestBody,
                       Response.ErrorListener errorListener, Response.Listener<T> listener) {
        super(method, url, clazz, requestBody, errorListener, listener);
    }
}
