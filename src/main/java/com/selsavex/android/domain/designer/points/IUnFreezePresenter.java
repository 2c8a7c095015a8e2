/*
 * Contract for lifting a freeze. getFreezeState takes no arguments, while unFreezeRequest receives
 * the designer id and freeze state directly rather than reading them from the view. The reply
 * comes back as a BaseResult in onUnFreezeRequestSuccess.
 */
package com.selsavex.android.domain.designer.points;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;
import com.selsavex.android.domain.IPresenter;

public interface IUnFreezePresenter extends IPresenter {

    void setView(IUnFreezeView view);

    void onViewDestroy();

    void getFreezeState();

    void unFreezeRequest(String designerId, int freezeState);

    interface IUnFreezeView {

        String getDesignerId();

        void showProgress();

        void hideProgress();

        void onGetFresszeStateSuccess(FreezeStateResponse freezeStateResponse);

        void onUnFreezeRequestSuccess(BaseResult baseResult);
    }
}
