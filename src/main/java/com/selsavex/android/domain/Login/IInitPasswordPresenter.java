package com.selsavex.android.domain.Login;

import com.selsavex.android.data.entity.login.InitPasswordParams;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IInitPasswordPresenter extends IPresenter {
    void initPassword();

    void setView(IInitPasswordView view);

    /**
     * initPassword ends in Success, Failure carrying the server message for non-200 codes, or
     * Error when the request fails.
     */
    interface IInitPasswordView extends IUiView {
        InitPasswordParams getInitPasswordParams();

        void onInitPasswordSuccess();

        void onInitPasswordFailure(String message);

        void onInitPasswordError();
    }
}
