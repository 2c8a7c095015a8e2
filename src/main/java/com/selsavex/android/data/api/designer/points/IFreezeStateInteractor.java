/*
 * Contract for a freeze request and a freeze-state query, both keyed by designer id. Results go to
 * the ApiListener given to setListener, with one success and one failure callback per call.
 */
package com.selsavex.android.data.api.designer.points;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;

public interface IFreezeStateInteractor {

    void setListener(ApiListener listener);

    void onViewDestroy();

    void freezeRequest(String designerId);

    void getFreezeState(String designerId);

    interface ApiListener {
        void onFreezeSuccess(BaseResult result);

        void onFreezeFailed();

        void onGetStateSuccess(FreezeStateResponse response);

        void onGetStateFailed();
    }
}
