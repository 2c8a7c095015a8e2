package com.selsavex.android.data.api.mine.campaign;

import com.selsavex.android.data.api.listener.OnApiListener;

/**
 * 抢标历史
 */
public interface IOrderHistoryInteractor {

    void setApiListener(OnApiListener onApiListener);

    void getHistoryListRequest(String jsonStr);
}
