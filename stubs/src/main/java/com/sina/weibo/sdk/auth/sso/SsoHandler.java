// Stand-in for the Weibo SDK's SsoHandler: sign-in as the "signin.account" stand-in account, else cancelled.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    /** Java system property naming the stand-in account that signs in; unset, a sign-in is cancelled. */
    public static final String ACCOUNT_PROPERTY = "signin.account";

    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /**
     * Later, on the main thread, the listener hears onComplete with the account's access_token
     * and uid (made from the account name), or onCancel when no account is set, as when the user
     * closes the Weibo sign-in page.
     */
    public void authorize(final WeiboAuthListener listener) {
        final String account = System.getProperty(ACCOUNT_PROPERTY);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (account == null || account.isEmpty()) {
                        listener.onCancel();
                        return;
                    }
                    Bundle values = new Bundle();
                    values.putString("access_token", "wbtoken_" + account);
                    values.putString("expires_in", "157679999");
                    values.putString("uid", "wb_" + account);
                    listener.onComplete(values);
                }
            });
        }
    }

    /** Nothing was started for a result, so no result is ours to handle. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
