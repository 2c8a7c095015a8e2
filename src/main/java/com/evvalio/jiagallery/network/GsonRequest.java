/*
 * Sends a Volley request whose HTTP method follows from params. Null gives a GET, and any map,
 * even an empty one, gives a POST whose form body Volley builds from getParams. The reply bytes
 * are decoded with the charset from the response headers, falling back to UTF-8, and then parsed
 * into clazz. A null result or any exception while parsing becomes a ParseError for the error
 * listener; otherwise the object reaches listener through deliverResponse.
 */
package com.evvalio.jiagallery.network;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Collections;
import java.util.Map;

/**
 * Parses the reply into clazz with fastjson, so @JSONField names apply. GET without params, a form
 * POST with them.
 */
public class GsonRequest<T> extends Request<T> {

    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        this(url, clazz, listener, errorListener, null, null);
    }

    /**
     * @param headers may be null
     * @param params  may be null
     */
    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener, Map<String, String> headers,
                       Map<String, String> params) {
        // The method has to be fixed in the super call, so it is chosen here from whether params
        // is null.
        super(params == null ? Method.GET : Method.POST, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        this.headers = headers;
        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Volley adds these headers to every attempt; null headers become an empty map, so no
        // extra header is sent.
        return headers != null ? headers : Collections.<String, String>emptyMap();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T result = JSON.parseObject(json, clazz);
            // A body that parses to null is reported as a parse failure, so the listener never
            // receives null.
            if (result == null) {
                return Response.error(new ParseError(response));
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
