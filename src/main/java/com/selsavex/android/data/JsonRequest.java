package com.selsavex.android.data;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;

/**
 * Sends a JSON body and parses the reply into clazz; a String clazz gets the raw text.
 */
public class JsonRequest<T> extends ParseableJsonRequest<T> {

    public JsonRequest(int method, String url, final Class<T> clazz, String requestBody,
                       Response.ErrorListener errorListener, Response.Listener<T> listener) {
        super(method, url, requestBody, new Parser<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public T parse(byte[] data) throws Exception {
                if (clazz == String.class) {
                    return (T) new String(data, "UTF-8");
                }
                return JSON.parseObject(new String(data, "UTF-8"), clazz);
            }
        }, listener, errorListener);
    }
}
