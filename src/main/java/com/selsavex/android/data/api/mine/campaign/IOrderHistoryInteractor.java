/*
 * Contract that requests a history list by JSON string and reports to the untyped OnApiListener
 * set on it.
 */
package com.selsavex.android.data.api.mine.campaign;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface IOrderHistoryInteractor {

    void setApiListener(OnApiListener onApiListener);

    void getHistoryListRequest(String jsonStr);
}
