package com.evvalio.jiagallery.network;

/**
 * onSuccess gets the parsed reply. onFailed gets the failed reply, the HTTP status as text, "" or
 * the VolleyError.
 */
public interface CallBack<T> {

    void onSuccess(T object);

    void onFailed(Object object);
}
