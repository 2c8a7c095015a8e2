/*
 * Adds an SMS code and a tracking id to the mobile number, device id and client IP inherited from
 * MobileParams.
 */
package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Mobile and SMS code (register, forgotten password).
 */
public class ValidateParams extends MobileParams {
    /**
     * This string code is request input, separate from the int code that Response parses from
     * replies.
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
