/*
 * Runs QQ sign-in through the Tencent SDK and turns its JSON reply into QQLoginParams for the
 * AuthorizeListener. login starts the SDK flow with this object as the callback. onComplete drops
 * null or empty replies, then doComplete reads the token, expiry and openid, stores them on the
 * Tencent instance and passes the params on. Missing or empty fields end in listener.onError,
 * while SDK errors and cancels are only logged.
 */
package com.evvalio.jiagallery.login2;

import android.app.Activity;
import android.text.TextUtils;

import com.selsavex.android.data.entity.login.QQLoginParams;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizeQQ implements Authorize, IUiListener {
    private static final String TAG = "AuthorizeQQ";
    private final Activity activity;
    private final AuthorizeListener listener;
    private Tencent mTencent;

    public AuthorizeQQ(Activity activity, Tencent tencent_QQ,
                       AuthorizeListener listener) {
        this.activity = activity;
        mTencent = tencent_QQ;
        this.listener = listener;
    }

    @Override
    public void login() {
        // The "all" scope is requested, and passing this object means the SDK answers through
        // onComplete, onError or onCancel below.
        mTencent.login(activity, "all", this);
    }

    @Override
    public void onComplete(Object response) {
        if (response == null) {
            Log.d(TAG, "failed,response is null");
            return;
        }
        JSONObject jsonResponse = (JSONObject) response;
        // An empty object stops here without reaching the listener, just as a null reply does.
        if (jsonResponse.length() == 0) {
            Log.d(TAG, "failed,response is null");
            return;
        }
        Log.d(TAG, "success:" + response.toString());
        doComplete((JSONObject) response);
    }

    @Override
    public void onError(UiError uiError) {
        Log.d(TAG, "QQ auth fail");
    }

    @Override
    public void onCancel() {
        Log.d(TAG, "QQ auth cancel");
    }

    protected void doComplete(JSONObject json) {
        Log.d(TAG, "QQ auth finish");
        try {
            String token = json.getString("access_token");
            String expires = json.getString("expires_in");
            String openId = json.getString("openid");
            // getString throws for a missing key, and an empty value is turned into the same
            // exception, so both cases reach listener.onError through the one catch.
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(expires)
                    || TextUtils.isEmpty(openId)) {
                throw new JSONException("QQ auth error");
            }
            // Keeps the token and openid on the Tencent instance passed in, not only in the params
            // handed to the listener.
            mTencent.setAccessToken(token, expires);
            mTencent.setOpenId(openId);
            QQLoginParams params = new QQLoginParams();
            params.setOpenId(openId);
            params.setToken(token);
            params.setClientIp(Util.getHostIp());
            params.setDeviceId(Util.getDeviceId());
            listener.onComplete(params);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError();
        }
    }
}
