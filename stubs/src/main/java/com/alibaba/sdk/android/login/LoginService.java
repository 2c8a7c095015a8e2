// Stand-in for Alibaba Baichuan's LoginService: the Taobao sign-in page comes back cancelled; sign-out always succeeds.
package com.alibaba.sdk.android.login;

import android.app.Activity;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.login.callback.LogoutCallback;

/**
 * Opens no Taobao page: showLogin reports a user cancel and logout reports success, both posted to
 * the main thread.
 */
public class LoginService {

    public void showLogin(Activity activity, final LoginCallback callback) {
        if (callback != null) {
            AlibabaSDK.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(AlibabaSDK.USER_CANCEL, AlibabaSDK.USER_CANCEL_MESSAGE);
                }
            });
        }
    }

    public void logout(Activity activity, final LogoutCallback callback) {
        if (callback != null) {
            AlibabaSDK.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }
}
