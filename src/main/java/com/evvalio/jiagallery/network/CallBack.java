package com.evvalio.jiagallery.network;

/**
 * 网络请求结果回调。
 * onSuccess 收到解析好的结果；onFailed 收到失败的结果对象、HTTP 状态码文本、"" 或 VolleyError。
 */
public interface CallBack<T> {

    void onSuccess(T object);

    void onFailed(Object object);
}
