/*
 * Carries a mobile number with the device id and client IP under snake_case keys, and every field
 * starts null. ValidateParams extends this class, so these three keys also appear in every
 * ValidateParams body alongside its own.
 */
package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

public class MobileParams {
    @JSONField(name = "mobile")
    private String mobile;
    @JSONField(name = "device_id")
    private String deviceId;
    @JSONField(name = "client_ip")
    private String clientIp;

    public MobileParams() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }
}
