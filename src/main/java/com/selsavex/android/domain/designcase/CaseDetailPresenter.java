/*
 * Checks the name, phone and area fields of a booking form against fixed patterns, and submits the
 * view's JSON through a ReservationInteractor. Each check shows or hides one shared reminder in
 * the view. Submit results come back through the OnApiListener callbacks. setView must be called
 * first, since no method checks the view for null.
 */
package com.selsavex.android.domain.designcase;

import android.text.TextUtils;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.reservation.ReservationInteractor;
import com.selsavex.android.data.entity.BaseResult;

public class CaseDetailPresenter implements ICaseDetailPresenter, OnApiListener {

    /**
     * Eleven digits starting 13, 15, 17 or 18, with no 4 after 15: 13812345678 matches and
     * 15412345678 fails.
     */
    private static final String PHONE_PATTERN = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$";
    /**
     * One to ten ASCII letters or CJK ideographs from U+4E00 to U+9FA5; digits and spaces fail.
     */
    private static final String NAME_PATTERN = "^([\\u4e00-\\u9fa5]|[a-zA-Z]){1,10}$";
    /**
     * A number from 1 to 9999 with no leading zero, so 0 and 012 fail.
     */
    private static final String AREA_PATTERN = "^[1-9]\\d{0,3}$";

    private ICaseDetailPresenter.CaseDetailView view;

    private ReservationInteractor interactor;

    public CaseDetailPresenter() {
        interactor = new ReservationInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void setView(CaseDetailView view) {
        this.view = view;
    }

    @Override
    public void clearFocus() {
        view.clearFocus();
    }

    @Override
    public boolean checkName() {
        // An empty name returns false without changing the reminder, so a blank field shows no
        // error; the phone and area checks do the same.
        if (!TextUtils.isEmpty(view.getName())) {
            if (view.getName().matches(NAME_PATTERN)) {
                // The reminder is shared, so a passing field also hides an error left by another
                // field.
                hideReminder();
                return true;
            } else {
                showReminder(view.getNameError());
                return false;
            }
        }
        return false;
    }

    @Override
    public void hideReminder() {
        view.hideReminder();
    }

    @Override
    public void showReminder(String reminder) {
        view.showReminder(reminder);
    }

    @Override
    public void selectCity() {
        view.selectCity();
    }

    @Override
    public void setBudget(String budget) {
        view.setBudget(budget);
    }

    @Override
    public void setTime(String time) {
        view.setTime(time);
    }

    @Override
    public void showBudgetWindow() {
        view.showBudgetWindow();
    }

    @Override
    public void showTimeWindow() {
        view.showTimeWindow();
    }

    @Override
    public void toDesignerPage() {
        view.toDesignerPage();
    }

    @Override
    public void submit() {
        interactor.submit(view.getSubmitJson());
    }

    @Override
    public boolean checkPhone() {
        if (!TextUtils.isEmpty(view.getPhone())) {
            if (view.getPhone().matches(PHONE_PATTERN)) {
                hideReminder();
                return true;
            } else {
                showReminder(view.getPhoneError());
            }
        }
        return false;
    }

    @Override
    public boolean checkArea() {
        if (!TextUtils.isEmpty(view.getArea())) {
            if (view.getArea().matches(AREA_PATTERN)) {
                hideReminder();
                return true;
            } else {
                showReminder(view.getAreaError());
            }
        }
        return false;
    }

    @Override
    public void onApiSuccess(Object response) {
        view.hideProgress();
        // Any BaseResult counts as success, while progress is hidden for every response.
        if (response instanceof BaseResult) {
            view.submitSuccess();
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
