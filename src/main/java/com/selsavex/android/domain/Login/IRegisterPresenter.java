/*
 * Declares the registration presenter and its view. The view supplies MobileParams for the
 * validation code and ValidateParams for registering. Each request reports success, failure with a
 * message, or an error.
 */
package com.selsavex.android.domain.Login;

import com.selsavex.android.data.entity.User;
import com.selsavex.android.data.entity.login.MobileParams;
import com.selsavex.android.data.entity.login.ValidateParams;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IRegisterPresenter extends IPresenter {
    void getValidateCode();

    void register();

    void setView(IRegisterView view);

    interface IRegisterView extends IUiView {
        ValidateParams getRegisterParams();

        MobileParams getValidateCodeParams();

        void onGetValidateCodeSuccess();

        void onGetValidateCodeFailure(String message);

        void onGetValidateCodeError();

        void onRegisterSuccess(User user);

        void onRegisterFailure(String message);

        void onRegisterError();
    }
}
