/*
 * Sends optional extra reservation details (area, budget and time) to the server in one update
 * request through ReservationInteractor, and reports success or failure to the view. Budget and
 * time labels chosen elsewhere pass through the presenter to the view. setView must be called
 * before any other method.
 */
package com.selsavex.android.domain.reservate;

import android.text.TextUtils;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.reservation.ReservationInteractor;
import com.selsavex.android.data.entity.BaseResult;

public class ImproveInfoPresenter implements IImproveInfoPresenter, OnApiListener {

    /**
     * Accepts a whole number of 1 to 4 digits with no leading zero, so "85" passes and "0" or
     * "12345" fail.
     */
    private static final String AREA_PATTERN = "^[1-9]\\d{0,3}$";

    private ReservationInteractor interactor;
    private IImproveInfoView view;

    public ImproveInfoPresenter() {
        interactor = new ReservationInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void submit() {
        // The update is blocked only when all three fields are empty. One filled field is enough
        // to send it, even an area that fails checkArea.
        if (TextUtils.isEmpty(view.getArea()) && TextUtils.isEmpty(view.getBudget()) && TextUtils.isEmpty(view.getTime())) {
            view.showErrorPrompt("您填写的信息不能为空");
        } else {
            view.showProgress();
            interactor.updateReservationInfo(view.getParamJson());
        }
    }

    @Override
    public void setView(IImproveInfoView view) {
        this.view = view;
    }

    @Override
    public boolean checkArea() {
        // An empty area fails here, although submit still sends the update with an empty area when
        // budget or time is set.
        return !TextUtils.isEmpty(view.getArea()) && view.getArea().matches(AREA_PATTERN);
    }

    @Override
    public void setBudget(String budgetName) {
        view.setBudgetContent(budgetName);
    }

    @Override
    public void setTime(String labelName) {
        view.setTimeContent(labelName);
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        if(result instanceof BaseResult) {
            view.updateSuccess();
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
        // Each failure hides progress and shows a prompt to try again.
        view.showErrorPrompt("提交失败，请重试");
    }
}
