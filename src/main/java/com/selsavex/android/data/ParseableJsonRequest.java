/*
 * A Volley request that sends an optional UTF-8 JSON body and turns the response bytes into T
 * through a Parser, on Volley's worker thread. The result or the error then reaches the matching
 * listener on delivery. The public constructor uses one ResponseListener for both success and
 * error, while subclasses may pass the two separately.
 */
package com.selsavex.android.data;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * Sends a JSON body and hands the reply's bytes to a Parser.
 */
public class ParseableJsonRequest<T> extends Request<T> {

    private static final String PROTOCOL_CONTENT_TYPE = "application/json; charset=utf-8";

    private final String requestBody;
    private final Parser<T> parser;
    private final Response.Listener<T> listener;

    public ParseableJsonRequest(int method, String url, String requestBody, Parser<T> parser,
                                ResponseListener<T> listener) {
        // A ResponseListener implements both Volley listener interfaces, so one object serves both
        // roles.
        this(method, url, requestBody, parser, listener, listener);
    }

    protected ParseableJsonRequest(int method, String url, String requestBody, Parser<T> parser,
                                   Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.requestBody = requestBody;
        this.parser = parser;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Any exception the parser throws, including a failed JSON mapping, becomes a
            // ParseError, which Volley delivers to the error listener instead of onResponse. On
            // success, the cache headers let Volley cache the response.
            T result = parser.parse(response.data);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // With a null listener the result is silently dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        if (requestBody == null || requestBody.length() == 0) {
            return null;
        }
        try {
            return requestBody.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not reached in practice.
            return null;
        }
    }
}
