/*
 * Contract for loading a user's score level by user id, reporting the result or a failure through
 * OnApiListener.
 */
package com.evvalio.jiagallery.mine.center;

import com.evvalio.jiagallery.base.core.IInteractor;
import com.evvalio.jiagallery.model.UserScore;

public interface IMineInteractor extends IInteractor {
    void apiLevel(String userid);

    interface OnApiListener {
        void onApiLevelSuccess(UserScore result);

        void onApiLevelFailure();
    }
}
