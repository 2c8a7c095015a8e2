/*
 * Contract that requests a designer score from a request body string and answers through the
 * untyped listener.
 */
package com.selsavex.android.data.api.mine.score;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface IMyScoreInteractor {

    void setApiListener(OnApiListener apiListener);

    void getDesignerScoreRequest(String requestBody);
}
