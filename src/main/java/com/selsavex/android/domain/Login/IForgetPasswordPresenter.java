/*
 * Declares the password-reset presenter and its view. The view supplies MobileParams for
 * requesting a code and ValidateParams for setting the new password. Each request reports back
 * through a success callback, a failure callback with a message, or an error callback.
 */
package com.selsavex.android.domain.Login;

import com.selsavex.android.data.entity.User;
import com.selsavex.android.data.entity.login.MobileParams;
import com.selsavex.android.data.entity.login.ValidateParams;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IForgetPasswordPresenter extends IPresenter {
    void getValidateCode();

    void initPassword();

    void setView(IForgetPasswordView view);

    interface IForgetPasswordView extends IUiView {
        ValidateParams getRegisterParams();

        MobileParams getValidateCodeParams();

        void onGetValidateCodeSuccess();

        void onGetValidateCodeFailure(String message);

        void onGetValidateCodeError();

        void onRestPasswordSuccess(User user);

        void onResetPasswordError();

        void onResetPasswordFailure(String message);
    }
}
