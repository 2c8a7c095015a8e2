/*
 * Runs the modify-mobile flow by forwarding captcha, quick-login, update and verify requests from
 * the view to a BindMobileInteractor that it creates and listens to. A result with code 200 goes
 * to the matching success method on the view, and any other code goes to showError with the server
 * msg. Login, update and verify failures hide progress and call the view's failure method. Bind
 * callbacks are ignored. setView must come first, because no method checks view for null.
 */
package com.selsavex.android.domain.mine.mobile;

import android.text.TextUtils;

import com.selsavex.android.data.api.mine.BindMobileInteractor;
import com.selsavex.android.data.entity.StatusResult;

public class ModifyMobilePresenter implements IModifyMobilePresenter, BindMobileInteractor.OnMobileApiListener{

    private BindMobileInteractor interactor;

    public ModifyMobilePresenter() {
        interactor = new BindMobileInteractor();
        interactor.setOnApiListener(this);
    }

    @Override
    public void setView(IModifyMobileView view) {
        this.view = view;
    }

    private IModifyMobileView view;


    @Override
    public void getCaptcha() {
        interactor.getCaptcha(view.getSendCaptchaJson());
    }

    @Override
    public void quickLogin() {
        view.showProgress();
        interactor.mobileLogin(view.getLoginJson());
    }

    @Override
    public void updateMobile() {
        view.showProgress();
        interactor.updateMobile(view.getUpdateJson());
    }

    /**
     * Unlike quickLogin and updateMobile, it shows no progress before sending, although
     * OnMobileValidListener and onVerifyFailed both hide it.
     */
    @Override
    public void doVerifyMobile() {
        interactor.validateMobile(view.getVerifyJson());
    }

    @Override
    public void OnGetCaptchaFailed() {
        view.sendCaptchaFailed();
    }

    @Override
    public void OnBindMobileFailed() {
        // ignore
    }

    @Override
    public void onApiSuccess(Object data) {
        // ignore
    }

    @Override
    public void onApiFailed() {

    }

    /**
     * Progress is not touched here. On a non-200 code the view resets its status and shows the msg
     * only if it is non-empty, so a failure with an empty msg makes no view call at all.
     */
    @Override
    public void OnGetCaptchaListener(StatusResult statusResult) {
        if(statusResult != null) {
            if(statusResult.getStatusCode() == 200) {
                view.sendCaptchaSuccess();
            } else if (!TextUtils.isEmpty(statusResult.getMsg())) {
                view.resetStatus();
                view.showError(statusResult.getMsg());
            }
        }
    }

    @Override
    public void OnMobileValidListener(StatusResult statusResult) {
        view.hideProgress();
        if(statusResult != null) {
            if(statusResult.getStatusCode() == 200) {
                view.verifySuccess();
            } else {
                view.showError(statusResult.getMsg());
            }
        }
    }

    @Override
    public void OnBindSuccessListener(StatusResult statusResult) {
        // ignore
    }

    /**
     * A quick-login result with code 200 is passed whole to unBindSuccess. Any other code passes
     * its msg to showError without an emptiness check.
     */
    @Override
    public void onLoginSuccess(StatusResult statusResult) {
        view.hideProgress();
        if(statusResult != null) {
            if(statusResult.getStatusCode() == 200) {
                view.unBindSuccess(statusResult);
            } else {
                view.showError(statusResult.getMsg());
            }
        }
    }

    @Override
    public void updateSuccess(StatusResult statusResult) {
        view.hideProgress();
        if(statusResult != null) {
            if(statusResult.getStatusCode() == 200) {
                view.updateSuccess();
            } else {
                view.showError(statusResult.getMsg());
            }
        }
    }

    @Override
    public void onLoginFailed() {
        view.hideProgress();
        view.loginFailed();
    }

    @Override
    public void updateFailed() {
        view.hideProgress();
        view.updateFailed();
    }

    @Override
    public void onVerifyFailed() {
        view.hideProgress();
        view.verifyFailed();
    }
}
