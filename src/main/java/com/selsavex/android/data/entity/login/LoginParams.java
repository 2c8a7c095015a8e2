/*
 * Holds the device, IP, tracking and source fields that every login body shares. Each subclass
 * adds its own credentials and returns one fixed Type.
 */
package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Common part of the login bodies, sent whole with JSON.toJSONString; type goes with it.
 */
public abstract class LoginParams {
    @JSONField(name = "device_id")
    private String deviceId;
    @JSONField(name = "client_ip")
    private String clientIp;
    @JSONField(name = "tracking_id")
    private String trackingId;
    /**
     * zmzx_pro for the third-party logins.
     */
    @JSONField(name = "source_app")
    private String sourceApp;

    public LoginParams() {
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

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getSourceApp() {
        return sourceApp;
    }

    public void setSourceApp(String sourceApp) {
        this.sourceApp = sourceApp;
    }

    /**
     * Each subclass implements this as a single constant return, so a body's type is set by its
     * class and cannot change after construction.
     */
    public abstract Type getType();

    /**
     * Four constants, each returned by exactly one subclass: JiaLoginParams returns JIA,
     * QQLoginParams QQ, WBLoginParams Sina and WXLoginParams Weixin.
     */
    public enum Type {
        JIA, QQ, Sina, Weixin
    }
}
