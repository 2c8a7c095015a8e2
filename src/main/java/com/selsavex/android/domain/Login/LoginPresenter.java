/*
 * Runs a login by reading LoginParams from the attached view, sending them through the interactor
 * and sorting the reply into one of the view's success or failure callbacks. It returns without
 * sending anything when no view is set or the view returns null parameters, so no callback fires
 * in that case.
 */
package com.selsavex.android.domain.Login;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.login.ILoginInteractor;
import com.selsavex.android.data.api.login.LoginInteractor;
import com.selsavex.android.data.entity.User;
import com.selsavex.android.data.entity.login.LoginParams;
import com.selsavex.android.data.entity.login.UserResponse;

public class LoginPresenter implements ILoginPresenter {

    private ILoginInteractor interactor = new LoginInteractor();
    private ILoginPresenter.ILoginView view;

    @Override
    public void login() {
        if (view != null) {
            LoginParams params = view.getLoginParams();
            if(params != null) {
                interactor.login(params, new OnApiListener<UserResponse>() {
                    @Override
                    public void onApiSuccess(String request, UserResponse response) {
                        if (view != null) {
                            // Codes are routed in groups. 200 sets the response session on the
                            // user and calls onLoginSuccess; 404, 601 and 614 call
                            // onLoginFailureWithPhone; 401 and 612 call
                            // onLoginFailureWithPassword. Any other code, for example 500, calls
                            // onLoginError with no message.
                            switch (response.getCode()) {
                                case 200:
                                    User user = response.getUser();
                                    user.setSession(response.getSession());
                                    view.onLoginSuccess(user);
                                    break;
                                case 404:
                                case 601:
                                case 614:
                                    view.onLoginFailureWithPhone(response.getMessage());
                                    break;
                                case 401:
                                case 612:
                                    view.onLoginFailureWithPassword(response.getMessage());
                                    break;
                                default:
                                    view.onLoginError();
                                    break;
                            }
                        }
                    }
                    @Override
                    public void onApiFailure(String request, int code, Exception e) {
                        if (view != null) {
                            view.onLoginFailureWithPassword("登录失败");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setView(ILoginPresenter.ILoginView view) {
        this.view = view;
    }
}
