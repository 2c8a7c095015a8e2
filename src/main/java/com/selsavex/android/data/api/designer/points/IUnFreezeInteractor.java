/*
 * Contract for querying a designer's freeze state and for sending an unfreeze request that also
 * carries an int freezeStatus. Outcomes go to the ApiListener given to setListener, with a success
 * and a failure callback for each call.
 */
package com.selsavex.android.data.api.designer.points;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;

public interface IUnFreezeInteractor {

    void setListener(ApiListener listener);

    void onViewDestroy();

    void getFreezeState(String designerId);

    void unFreezeRequest(String designerId, int freezeStatus);

    interface ApiListener {
        // 查询冻结状态的结果
        void onApiSuccess(FreezeStateResponse response);

        void onApiFailed();

        // 解冻请求的结果
        void onUnFreezeRequestSuccess(BaseResult result);

        void onUnFreezeRequestFail();
    }
}
