package com.evvalio.jiagallery.network;

import com.android.volley.Response;

/**
 * 发送 JSON 请求体，用 fastjson 把返回解析成 clazz；clazz 为 String 时直接返回文本。
 * 与 com.selsavex.android.data.JsonRequest 相同，经 JiaApplication 的请求队列发出。
 */
public class JsonRequest<T> extends com.selsavex.android.data.JsonRequest<T> {

    public JsonRequest(int method, String url, Class<T> clazz, String requestBody,
                       Response.ErrorListener errorListener, Response.Listener<T> listener) {
        super(method, url, clazz, requestBody, errorListener, listener);
    }
}
