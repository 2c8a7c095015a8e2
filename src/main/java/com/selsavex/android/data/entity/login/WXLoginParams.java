/*
 * Login body that carries a single code beside the shared LoginParams fields, and reports
 * Type.Weixin from getType.
 */
package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

public class WXLoginParams extends LoginParams {
    @JSONField(name = "code")
    private String code;

    public WXLoginParams() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public Type getType() {
        return Type.Weixin;
    }
}
