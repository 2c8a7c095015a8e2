package com.selsavex.android.data;

/**
 * url names the request that answered.
 */
public interface OnApiListener<T> {

    void onApiSuccess(String url, T result);

    void onApiFailure(String url, int statusCode, Exception e);
}
