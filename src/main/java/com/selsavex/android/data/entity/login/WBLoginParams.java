/*
 * Login body that adds a token and a uid to the shared LoginParams fields.
 */
package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

public class WBLoginParams extends LoginParams {
    @JSONField(name = "token")
    private String token;
    @JSONField(name = "uid")
    private String uid;

    public WBLoginParams() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Always returns Type.Sina, whatever token or uid has been set.
     */
    @Override
    public Type getType() {
        return Type.Sina;
    }
}
