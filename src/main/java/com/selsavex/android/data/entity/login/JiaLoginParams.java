/*
 * Login body that adds a mobile number and a password to the shared LoginParams fields.
 */
package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

public class JiaLoginParams extends LoginParams {
    @JSONField(name = "mobile")
    private String mobile;
    @JSONField(name = "password")
    private String password;

    public JiaLoginParams() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Fixed to Type.JIA, the one constant of the four that goes with a mobile-and-password body.
     */
    @Override
    public Type getType() {
        return Type.JIA;
    }
}
