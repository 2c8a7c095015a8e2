/*
 * Login body that adds an open_id and a token to the shared LoginParams fields, and reports
 * Type.QQ.
 */
package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

public class QQLoginParams extends LoginParams {
    /**
     * open_id and token travel together; nothing here checks either one for null or empty.
     */
    @JSONField(name = "open_id")
    private String openId;
    @JSONField(name = "token")
    private String token;

    public QQLoginParams() {
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public Type getType() {
        return Type.QQ;
    }
}
