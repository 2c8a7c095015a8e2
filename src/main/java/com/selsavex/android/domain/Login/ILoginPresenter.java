/*
 * Login contract. login takes no arguments, so its input comes from getLoginParams on the view
 * given to setView. The view then receives the User on success, a message tied to the phone or the
 * password field on failure, or onLoginError.
 */
package com.selsavex.android.domain.Login;

import com.selsavex.android.data.entity.User;
import com.selsavex.android.data.entity.login.LoginParams;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface ILoginPresenter extends IPresenter {
    void login();

    void setView(ILoginView view);

    /**
     * Failures are reported against the field at fault: the phone or the password.
     */
    interface ILoginView extends IUiView {
        LoginParams getLoginParams();

        void onLoginSuccess(User user);

        void onLoginFailureWithPhone(String message);

        void onLoginFailureWithPassword(String message);

        void onLoginError();
    }
}
