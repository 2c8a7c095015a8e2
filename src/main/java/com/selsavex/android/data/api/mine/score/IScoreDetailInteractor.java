package com.selsavex.android.data.api.mine.score;

import com.selsavex.android.data.api.listener.OnApiListener;

/**
 * 设计师积分明细
 */
public interface IScoreDetailInteractor {

    void setApiListener(OnApiListener apiListener);

    void getScoreDetailsRequest(String requestBody);
}
