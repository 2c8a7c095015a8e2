/*
 * Contract for freezing a designer's points. freezeRequest acts on the view's getDesignerId,
 * getFreezeState reports through onGetFresszeStateSuccess, and onViewDestroy ends the view's use.
 * The view declares its own progress methods instead of extending IUiView.
 */
package com.selsavex.android.domain.designer.points;

import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;
import com.selsavex.android.domain.IPresenter;

public interface IFreezeStatePresenter extends IPresenter {

    void setView(IFreezeView view);

    void onViewDestroy();

    /**
     * The designer id comes from the view.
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
