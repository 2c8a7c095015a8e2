// Stand-in for the QQ Connect SDK's Tencent: sign-in as the "signin.account" stand-in account, else cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** Java system property naming the stand-in account that signs in; unset, a sign-in is cancelled. */
    public static final String ACCOUNT_PROPERTY = "signin.account";

    private final String appId;
    private String accessToken;
    private String expiresIn;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Later, on the main thread, the listener hears onComplete with the account's access_token,
     * expires_in and openid (made from the account name), or onCancel when no account is set, as
     * when the user backs out of the QQ sign-in page.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final String account = System.getProperty(ACCOUNT_PROPERTY);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (account == null || account.isEmpty()) {
                        listener.onCancel();
                        return;
                    }
                    JSONObject response = new JSONObject();
                    try {
                        response.put("access_token", "qqtoken_" + account);
                        response.put("expires_in", "7776000");
                        response.put("openid", "qq_" + account);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    listener.onComplete(response);
                }
            });
        }
        return 0;
    }

    /** Answers false: there is no QQ to open the group in. */
    public boolean joinQQGroup(Activity activity, String key) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
