/*
 * Handles the two registration steps, requesting a validation code and registering. Each step
 * reads parameters from the view, calls the interactor and reports back to the view. Code 200 is
 * success, any other code is a failure with the server message, and onApiFailure is an error.
 * setView must be called before either request, since the view is dereferenced when the request is
 * built.
 */
package com.selsavex.android.domain.Login;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.login.IRegisterInteractor;
import com.selsavex.android.data.api.login.RegisterInteractor;
import com.selsavex.android.data.entity.User;
import com.selsavex.android.data.entity.login.Response;
import com.selsavex.android.data.entity.login.UserResponse;

public class RegisterPresenter implements IRegisterPresenter {
    private IRegisterPresenter.IRegisterView view;
    private IRegisterInteractor interactor = new RegisterInteractor();

    @Override
    public void getValidateCode() {
        interactor.getValidateCode(view.getValidateCodeParams(), new OnApiListener<Response>() {
            @Override
            public void onApiSuccess(String request, Response response) {
                // Checked again because the view may have been cleared by setView(null) between
                // sending the request and the reply.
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
    public void register() {
        interactor.register(view.getRegisterParams(), new OnApiListener<UserResponse>() {
            @Override
            public void onApiSuccess(String request, UserResponse response) {
                if (view != null) {
                    switch (response.getCode()) {
                        case 200:
                            // On success the user from the response is given the response's
                            // session before the view is notified.
                            User user = response.getUser();
                            user.setSession(response.getSession());
                            view.onRegisterSuccess(response.getUser());
                            break;
                        default:
                            view.onRegisterFailure(response.getMessage());
                            break;
                    }
                }
            }

            @Override
            public void onApiFailure(String request, int code, Exception e) {
                // The failure code and exception are dropped; the view only gets onRegisterError.
                if (view != null) {
                    view.onRegisterError();
                }
            }
        });
    }

    @Override
    public void setView(IRegisterView view) {
        this.view = view;
    }
}
