/*
 * Untyped callback: success passes the result as an Object, so receivers must cast it.
 */
package com.selsavex.android.data.api.listener;

public interface OnApiListener {

    void onApiSuccess(Object result);

    void onApiFailed();
}
