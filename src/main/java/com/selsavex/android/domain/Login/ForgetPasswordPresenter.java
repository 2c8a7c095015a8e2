/*
 * Drives the password-reset screen by reading request parameters from the attached view, sending
 * them through the interactor and turning each reply into one of three view callbacks. A reply
 * with code 200 counts as success. Any other code is a failure carrying the server message, and
 * onApiFailure is an error with no message. setView must be called before getValidateCode or
 * initPassword, since both read parameters from the view without a null check.
 */
package com.selsavex.android.domain.Login;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.login.ForgetPassowrdInteractor;
import com.selsavex.android.data.api.login.IForgetPasswordInteractor;
import com.selsavex.android.data.entity.User;
import com.selsavex.android.data.entity.login.Response;
import com.selsavex.android.data.entity.login.UserResponse;

public class ForgetPasswordPresenter implements IForgetPasswordPresenter {
    private IForgetPasswordPresenter.IForgetPasswordView view;
    private IForgetPasswordInteractor interactor = new ForgetPassowrdInteractor();

    @Override
    public void getValidateCode() {
        interactor.getValidateCode(view.getValidateCodeParams(), new OnApiListener<Response>() {
            @Override
            public void onApiSuccess(String request, Response response) {
                // The view is checked again when the reply arrives, so a view cleared with
                // setView(null) in the meantime receives nothing.
                if (view != null) {
                    switch (response.getCode()) {
                        case 200:
                            view.onGetValidateCodeSuccess();
                            break;
                        default:
                            view.onGetValidateCodeFailure(response.getMessage());
                            break;
                    }
                }
            }

            @Override
            public void onApiFailure(String request, int code, Exception e) {
                if (view != null) {
                    view.onGetValidateCodeError();
                }
            }
        });
    }

    @Override
    public void initPassword() {
        // Sends the ValidateParams taken from getRegisterParams; the view has no separate
        // reset-parameter method.
        interactor.initPassword(view.getRegisterParams(), new OnApiListener<UserResponse>() {
            @Override
            public void onApiSuccess(String request, UserResponse response) {
                if (view != null) {
                    switch (response.getCode()) {
                        case 200:
                            // The session from the response is set on the returned user, so the
                            // view gets a user that carries its session.
                            User user = response.getUser();
                            user.setSession(response.getSession());
                            view.onRestPasswordSuccess(response.getUser());
                            break;
                        default:
                            view.onResetPasswordFailure(response.getMessage());
                            break;
                    }
                }
            }

            @Override
            public void onApiFailure(String request, int code, Exception e) {
                if (view != null) {
                    view.onResetPasswordError();
                }
            }
        });
    }

    @Override
    public void setView(IForgetPasswordPresenter.IForgetPasswordView view) {
        this.view = view;
    }
}
