package com.selsavex.android.data;

/**
 * 接口回调，url 标明是哪一个请求
 */
public interface OnApiListener<T> {

    void onApiSuccess(String url, T result);

    void onApiFailure(String url, int statusCode, Exception e);
}
