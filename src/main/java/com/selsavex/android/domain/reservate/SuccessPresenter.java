/*
 * Loads recommended strategies for the success screen through ReservationInteractor and gives them
 * to the view. getRecommendsRequest shows progress and either callback hides it. setView must be
 * called before any request.
 */
package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.reservation.ReservationInteractor;
import com.selsavex.android.data.entity.strategy.StrategyRecommendResult;

public class SuccessPresenter implements  ISuccessPresenter, OnApiListener {

    private ISuccessView view;
    private ReservationInteractor interactor = new ReservationInteractor();

    public SuccessPresenter() {
        interactor.setApiListener(this);
    }

    @Override
    public void setView(ISuccessView view) {
        this.view = view;
    }

    @Override
    public void getRecommendsRequest() {
        view.showProgress();
        // The request takes no arguments; its reply comes back through onApiSuccess or
        // onApiFailed.
        interactor.getRecommendList();
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        // Results of other types only hide the progress indicator.
        if (result instanceof StrategyRecommendResult) {
            view.setRecommends((StrategyRecommendResult) result);
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
