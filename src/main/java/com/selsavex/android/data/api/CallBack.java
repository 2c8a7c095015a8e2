/*
 * Generic callback pair: onApiResponse takes a T result and onApiFail takes an E error.
 */
package com.selsavex.android.data.api;

public interface CallBack<T, E> {

    void onApiResponse(T response);

    void onApiFail(E error);
}
