/*
 * Defines the contract for changing a mobile number: the presenter takes a view through setView
 * and offers captcha, quick login, mobile update and mobile verification. The nested view supplies
 * one JSON body for each action and gets success, failure or error callbacks for the results.
 */
package com.selsavex.android.domain.mine.mobile;

import com.selsavex.android.data.entity.StatusResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IModifyMobilePresenter extends IPresenter {
    public void setView(IModifyMobileView view);

    interface IModifyMobileView extends IUiView{

        String getSendCaptchaJson();

        String getLoginJson();

        String getUpdateJson();

        String getVerifyJson();

        void resetStatus();

        void setBack();

        void showError(String error);

        void sendCaptchaSuccess();

        void sendCaptchaFailed();

        void showNormal();

        /**
         * Receives the whole StatusResult from a quick-login response with code 200.
         */
        void unBindSuccess(StatusResult statusResult);

        void loginFailed();

        void updateSuccess();

        void updateFailed();

        void verifyFailed();

        void verifySuccess();
    }

    public void getCaptcha();

    public void quickLogin();

    public void updateMobile();

    public void doVerifyMobile();
}
