/*
 * Presents the reservation form: it loads requirement data, echoes the picked budget and time back
 * to the view, validates the typed fields, and submits the form JSON. Validation reads name,
 * phone, city and area from the view. It enables submit only when every required field passes and
 * shows at most one error prompt, for the first non-empty field that fails. Phone is required only
 * while the view shows it, and area is required only when filled in. Server replies return through
 * onApiSuccess and are routed by type.
 */
package com.selsavex.android.domain.reservate;

import android.text.TextUtils;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.reservation.ReservationInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;

public class FillInReservationPresenter implements IFillInReservationInfoPresenter,
        OnApiListener {

    /**
     * Accepts 11 digits beginning 13x, 17x, 18x, or 15x where x is not 4; for example, 15012345678
     * passes and 15412345678 fails.
     */
    private static final String PHONE_PATTERN = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$";
    private static final String NAME_PATTERN = "^([\\u4e00-\\u9fa5]|[a-zA-Z]){1,10}$";
    /**
     * A whole number from 1 to 9999 with no leading zero: 120 passes, while 0120 and 10000 fail.
     */
    private static final String AREA_PATTERN = "^[1-9]\\d{0,3}$";
    private final ReservationInteractor interactor = new ReservationInteractor();
    private IFillInReservationView view;

    public FillInReservationPresenter() {
        // Registers this presenter so interactor replies reach onApiSuccess; setView must still
        // come before any call or reply, since every method uses the view.
        interactor.setApiListener(this);
    }

    @Override
    public void setView(IFillInReservationView view) {
        this.view = view;
    }

    @Override
    public void getRequirementRequest() {
        // Progress stays shown until onApiSuccess hides it.
        view.showProgress();
        interactor.getRequirement(view.getRequiredJson());
    }

    @Override
    public void setBudget(final String budget) {
        view.setBudgetContent(budget);
    }

    @Override
    public void setTime(String time) {
        view.setTimeContent(time);
    }

    @Override
    public void validate() {
        // Whether the phone field is shown decides whether a valid phone is needed to submit.
        if (view.getPhoneShowState()) {
            if (TextUtils.isEmpty(view.getArea())) {
                // With area empty, area is left out of the submit rule, and the non-short-circuit
                // & runs every check. Example: name Tom, phone 123 and a city give false, because
                // the phone fails.
                view.setSubmitButtonEnable(checkUserName() & checkPhoneNumber() & checkCity());
                // Prompts appear only for fields the user has typed into, so an empty name
                // disables submit without an error message.
                if (!TextUtils.isEmpty(view.getUserName())) {
                    if (!checkUserName()) {
                        view.showErrorPrompt("称呼输入有误，请输入中文或者英文字母");
                        // Returning keeps this error on screen and skips showNormalPrompt; later
                        // fields get no prompt on this pass.
                        return;
                    }
                }
                if (!TextUtils.isEmpty(view.getPhone())) {
                    if (!checkPhoneNumber()) {
                        view.showErrorPrompt("您输入的手机号码有误，请重新输入");
                        return;
                    }
                }
            } else {
                // A typed area must also fall in 1 to 9999 before submit is enabled.
                view.setSubmitButtonEnable(checkUserName() & checkPhoneNumber() & checkCity() & checkArea());
                if (!TextUtils.isEmpty(view.getUserName())) {
                    if (!checkUserName()) {
                        view.showErrorPrompt("称呼输入有误，请输入中文或者英文字母");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(view.getPhone())) {
                    if (!checkPhoneNumber()) {
                        view.showErrorPrompt("您输入的手机号码有误，请重新输入");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(view.getArea())) {
                    if (!checkArea()) {
                        view.showErrorPrompt("面积输入有误，请重新输入");
                        return;
                    }
                }
            }
        } else {
            // With the phone hidden, the phone plays no part in the submit rule or the prompts.
            if (TextUtils.isEmpty(view.getArea())) {
                view.setSubmitButtonEnable(checkUserName() & checkCity());
                if (!TextUtils.isEmpty(view.getUserName())) {
                    if (!checkUserName()) {
                        view.showErrorPrompt("称呼输入有误，请输入中文或者英文字母");
                        return;
                    }
                }
            } else {
                view.setSubmitButtonEnable(checkUserName() & checkCity() & checkArea());
                if (!TextUtils.isEmpty(view.getUserName())) {
                    if (!checkUserName()) {
                        view.showErrorPrompt("称呼输入有误，请输入中文或者英文字母");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(view.getArea())) {
                    if (!checkArea()) {
                        view.showErrorPrompt("面积输入有误，请重新输入");
                        return;
                    }
                }
            }
        }
        // Reached only when no typed field failed, so the prompt goes back to normal.
        view.showNormalPrompt();
    }

    @Override
    public void submit() {
        view.showProgress();
        interactor.submit(view.getSubmitJson());
    }

    /**
     * Null or empty names fail before matching, because TextUtils.isEmpty covers both.
     */
    private boolean checkUserName() {
        boolean ret = false;
        if (!TextUtils.isEmpty(view.getUserName())) {
            if (view.getUserName().matches(NAME_PATTERN)) {
                ret = true;
            }
        }
        return ret;
    }

    private boolean checkPhoneNumber() {
        boolean ret = false;
        if (!TextUtils.isEmpty(view.getPhone())) {
            if (view.getPhone().matches(PHONE_PATTERN)) {
                ret = true;
            }
        }
        return ret;
    }

    private boolean checkArea() {
        boolean ret = false;
        if (!TextUtils.isEmpty(view.getArea())) {
            if (view.getArea().matches(AREA_PATTERN)) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * City is checked only for being non-empty, not against a pattern.
     */
    private boolean checkCity() {
        boolean ret = false;
        if (!TextUtils.isEmpty(view.getCity())) {
            ret = true;
        }
        return ret;
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        // ReservationInfoResult is tested before BaseResult, so requirement data goes to
        // setReservationInfo and any other BaseResult counts as a finished submit.
        if (result instanceof ReservationInfoResult) {
            view.setReservationInfo((ReservationInfoResult) result);
        } else if (result instanceof BaseResult) {
            view.submitSuccess();
        }
    }

    @Override
    public void onApiFailed() {

    }
}
