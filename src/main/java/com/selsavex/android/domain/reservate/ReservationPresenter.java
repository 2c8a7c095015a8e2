/*
 * Drives the reservation form: it checks each field, loads requirement data, submits, and routes
 * interactor results to the view by type. Each check returns its result and also updates the
 * view's error display. A match clears the display through recover, a non-empty mismatch shows
 * that field's message, and empty input leaves the display as it is. Requests show progress and
 * both callbacks hide it. setView must be called first.
 */
package com.selsavex.android.domain.reservate;

import android.text.TextUtils;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.reservation.ReservationInteractor;
import com.selsavex.android.data.entity.reservation.BidSuccessResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;

/**
 * Reservation presenter.
 */
public class ReservationPresenter implements IReservationPresenter, OnApiListener {

    /**
     * Same name rule as FillReservationInfoPresenter: 1 to 10 CJK ideographs or ASCII letters.
     */
    private static final String NAME_PATTERN = "^([\\u4e00-\\u9fa5]|[a-zA-Z]){1,10}$";
    /**
     * 11 digits starting with 13, 15 (but not 154), 17 or 18.
     */
    private static final String PHONE_PATTERN = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$";
    /**
     * 1 to 4 digits with no leading zero: "120" passes, "0120" fails.
     */
    private static final String AREA_PATTERN = "^[1-9]\\d{0,3}$";

    private ReservationInteractor interactor;
    private IReservationView view;

    public ReservationPresenter() {
        interactor = new ReservationInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void setView(IReservationView view) {
        this.view = view;
    }

    @Override
    public boolean checkName(String name) {
        // An empty name returns false without showing an error; only non-empty input that fails
        // the pattern brings up the name message.
        boolean flag = !TextUtils.isEmpty(name) && name.matches(NAME_PATTERN);
        if(flag) {
            view.recover();
        } else {
            if(!TextUtils.isEmpty(name)) {
                view.displayError(view.getNameError());
            }
        }
        return flag;
    }

    @Override
    public boolean checkArea(String area) {
        // For example, "0" is not empty and fails the pattern, so the area error is shown; ""
        // returns false without a message.
        boolean flag = !TextUtils.isEmpty(area) && area.matches(AREA_PATTERN);
        if(flag) {
            view.recover();
        } else {
            if(!TextUtils.isEmpty(area)) {
                view.displayError(view.getAreaError());
            }
        }
        return flag;
    }

    @Override
    public boolean checkPhone(String phone) {
        // Same flow for the phone: "12345678901" shows the phone error, and "13812345678" calls
        // recover.
        boolean flag = !TextUtils.isEmpty(phone) && phone.matches(PHONE_PATTERN);
        if(flag) {
            view.recover();
        } else {
            if(!TextUtils.isEmpty(phone)) {
                view.displayError(view.getPhoneError());
            }
        }
        return flag;
    }

    @Override
    public void getRequirementRequest() {
        view.showProgress();
        interactor.getRequirement(view.getRequiredJson());
    }

    @Override
    public void submit() {
        view.showProgress();
        interactor.submit(view.getSubmitJson());
    }

    @Override
    public void validate() {
        // The view runs its own checks; the presenter only starts them.
        view.doValidate();
    }

    @Override
    public void moveToTop() {
        view.scrollToTop();
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        if (result instanceof ReservationInfoResult) {
            view.setReservationInfo((ReservationInfoResult) result);
        } else if (result instanceof BidSuccessResult) {
            // A BidSuccessResult carries the submit outcome to the view; other types only hide
            // progress.
            view.submitSuccess((BidSuccessResult) result);
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
