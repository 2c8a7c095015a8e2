// Stand-in for the Weibo SDK's Oauth2AccessToken: the token and uid read from a sign-in result.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private String token = "";
    private String uid = "";

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        if (bundle != null) {
            accessToken.token = bundle.getString("access_token", "");
            accessToken.uid = bundle.getString("uid", "");
        }
        return accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
