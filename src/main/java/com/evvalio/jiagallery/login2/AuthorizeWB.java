/*
 * Runs Weibo single sign-on through an SsoHandler and reports the result to an AuthorizeListener.
 * login hands this object to authorize, and the SDK calls back onComplete with a bundle. That
 * bundle is parsed into a token and uid and sent on as WBLoginParams, together with the client IP
 * and device id. Exceptions become listener.onError and cancels become listener.onCancel.
 */
package com.evvalio.jiagallery.login2;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.selsavex.android.data.entity.login.WBLoginParams;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;

public class AuthorizeWB implements Authorize, WeiboAuthListener {
    /**
     * Permission list as one comma-separated string with no spaces between entries.
     */
    public static final String SCOPE = "email,"
            + "direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,"
            + "statuses_to_me_read,follow_app_official_microblog,"
            + "invitation_write";
    private static final String TAG = "AuthorizeWB";
    private final SsoHandler mSsoHandler;
    private final AuthorizeListener listener;

    public AuthorizeWB(@NonNull SsoHandler ssoHandler,
                       @NonNull AuthorizeListener listener) {
        mSsoHandler = ssoHandler;
        this.listener = listener;
    }

    @Override
    public void login() {
        mSsoHandler.authorize(this);

    }

    @Override
    public void onComplete(Bundle bundle) {
        Log.d(TAG, "wb auth finish");
        // The token and uid read from this parsed bundle go into the params as they are.
        Oauth2AccessToken mAccessToken = Oauth2AccessToken
                .parseAccessToken(bundle);

        WBLoginParams params = new WBLoginParams();

        params.setToken(mAccessToken.getToken());
        params.setUid(mAccessToken.getUid());
        params.setClientIp(Util.getHostIp());
        params.setDeviceId(Util.getDeviceId());
        listener.onComplete(params);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Log.d(TAG, "wb auth fail", e);
        listener.onError();
    }

    @Override
    public void onCancel() {
        Log.d(TAG, "wb auth cancel");
        listener.onCancel();
    }
}
