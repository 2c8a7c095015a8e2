package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 手机号 + 短信验证码登录（注册、找回密码）的请求体
 */
public class ValidateParams extends MobileParams {
    /**
     * 短信验证码
     */
    @JSONField(name = "code")
    private String code;
    @JSONField(name = "tracking_id")
    private String trackingId;

    public ValidateParams() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }
}
