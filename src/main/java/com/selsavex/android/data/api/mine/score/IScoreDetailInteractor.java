/*
 * Contract that requests score details from a request body string and answers through the untyped
 * listener.
 */
package com.selsavex.android.data.api.mine.score;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface IScoreDetailInteractor {

    void setApiListener(OnApiListener apiListener);

    void getScoreDetailsRequest(String requestBody);
}
