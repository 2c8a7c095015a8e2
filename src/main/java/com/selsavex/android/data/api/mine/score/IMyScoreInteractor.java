package com.selsavex.android.data.api.mine.score;

import com.selsavex.android.data.api.listener.OnApiListener;

/**
 * 设计师积分
 */
public interface IMyScoreInteractor {

    void setApiListener(OnApiListener apiListener);

    void getDesignerScoreRequest(String requestBody);
}
