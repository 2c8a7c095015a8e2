/*
 * Loads one reservation's detail through ReservationDetailInteractor and hands it to the view. The
 * find-designer and call actions go straight back to the view, which does the work itself.
 * Progress is shown before the request and hidden on either callback. setView must be called
 * first.
 */
package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.reservation.ReservationDetailInteractor;
import com.selsavex.android.data.entity.reservation.ReservationDetailResult;

public class ReservationDetailPresenter implements IReservationDetailPresenter, OnApiListener {

    private ReservationDetailView view;
    private ReservationDetailInteractor interactor = new ReservationDetailInteractor();

    public ReservationDetailPresenter() {
        interactor.setApiListener(this);
    }

    @Override
    public void setView(ReservationDetailView view) {
        this.view = view;
    }

    @Override
    public void getReservationDetail() {
        view.showProgress();
        interactor.getReservationDetail(view.getJson());
    }

    @Override
    public void findNewDesigner() {
        // Delegation only: the presenter adds no logic, so the view's own method decides what
        // happens.
        view.findNewDesigner();
    }

    @Override
    public void callDesigner() {
        view.call();
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        // Any other result type only hides progress.
        if(result instanceof ReservationDetailResult) {
            view.setReservationDetail((ReservationDetailResult) result);
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
