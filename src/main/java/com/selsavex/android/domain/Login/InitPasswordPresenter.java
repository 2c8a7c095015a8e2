/*
 * Sends the view's init-password parameters through the interactor and reports the reply to the
 * view. Code 200 calls onInitPasswordSuccess, any other code calls onInitPasswordFailure with the
 * server message, and a transport failure calls onInitPasswordError.
 */
package com.selsavex.android.domain.Login;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.login.IInitPasswordInteractor;
import com.selsavex.android.data.api.login.InitPasswordInteractor;
import com.selsavex.android.data.entity.login.Response;

public class InitPasswordPresenter implements IInitPasswordPresenter {
    private IInitPasswordPresenter.IInitPasswordView view;
    private IInitPasswordInteractor interactor = new InitPasswordInteractor();

    @Override
    public void initPassword() {
        // setView must run first, because the view is read here without a null check; it is
        // checked again only when the reply comes back.
        interactor.initPassword(view.getInitPasswordParams(), new OnApiListener<Response>() {
            @Override
            public void onApiSuccess(String request, Response response) {
                if (view != null) {
                    switch (response.getCode()) {
                        case 200:
                            view.onInitPasswordSuccess();
                            break;
                        default:
                            view.onInitPasswordFailure(response.getMessage());
                            break;
                    }
                }
            }

            @Override
            public void onApiFailure(String request, int code, Exception e) {
                // The code and exception are not passed on; the view only learns that the request
                // failed.
                if (view != null) {
                    view.onInitPasswordError();
                }
            }
        });
    }

    @Override
    public void setView(IInitPasswordPresenter.IInitPasswordView view) {
        this.view = view;
    }
}
