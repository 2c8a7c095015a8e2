package com.selsavex.android.domain.designer.points;

import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;
import com.selsavex.android.domain.IPresenter;

public interface IFreezeStatePresenter extends IPresenter {

    void setView(IFreezeView view);

    void onViewDestroy();

    /**
     * 冻结积分，设计师 id 取自 view
     */
    void freezeRequest();

    void getFreezeState();

    interface IFreezeView {

        String getDesignerId();

        void showProgress();

        void hideProgress();

        void onFreezeSuccess();

        void onGetFresszeStateSuccess(FreezeStateResponse freezeStateResponse);
    }
}
