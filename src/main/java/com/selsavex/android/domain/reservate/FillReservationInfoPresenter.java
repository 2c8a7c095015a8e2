/*
 * Validates the reservation form's name and phone fields, and runs two server requests through one
 * ReservationInteractor: loading reservation info and submitting the form. Each request shows the
 * view's progress indicator before it starts, and onApiSuccess or onApiFailed hides it again.
 * setView must be called before any other method, because every method here uses the view.
 */
package com.selsavex.android.domain.reservate;

import android.text.TextUtils;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.reservation.ReservationInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;

public class FillReservationInfoPresenter  implements IFillReservationInfoPresenter, OnApiListener {

    /**
     * Accepts 1 to 10 characters, each either a CJK ideograph in U+4E00 to U+9FA5 or an ASCII
     * letter, so "Li" passes and "Li3" fails.
     */
    private static final String NAME_PATTERN = "^([\\u4e00-\\u9fa5]|[a-zA-Z]){1,10}$";
    /**
     * Accepts 11 digits starting with 13, 15, 17 or 18; after 15 the third digit cannot be 4, so
     * "13812345678" passes and "15412345678" fails.
     */
    private static final String PHONE_PATTERN = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$";

    private final ReservationInteractor interactor = new ReservationInteractor();
    private IFillReservationInfoView view;

    public FillReservationInfoPresenter() {
        interactor.setApiListener(this);
    }

    @Override
    public boolean checkUserName() {
        // An empty user name is accepted
        return TextUtils.isEmpty(view.getUserName()) || view.getUserName().matches(NAME_PATTERN);
    }

    @Override
    public boolean checkPhone() {
        // Unlike the name, an empty phone is rejected.
        return !TextUtils.isEmpty(view.getPhone()) && view.getPhone().matches(PHONE_PATTERN);
    }

    @Override
    public void setView(IFillReservationInfoView view) {
        this.view = view;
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
    public void onApiSuccess(Object result) {
        view.hideProgress();
        // The ReservationInfoResult test runs first, so that result is never taken as a submit
        // success even if it is also a BaseResult.
        if (result instanceof ReservationInfoResult) {
            view.setReservationInfo((ReservationInfoResult) result);
        } else if (result instanceof BaseResult) {
            view.submitSuccess();
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
