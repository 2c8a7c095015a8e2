package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 登录请求体的公共部分，整个对象用 JSON.toJSONString 发出。
 * 子类对应手机号密码、QQ、微博、微信四种登录方式，type 一并发给服务端。
 */
public abstract class LoginParams {
    @JSONField(name = "device_id")
    private String deviceId;
    @JSONField(name = "client_ip")
    private String clientIp;
    @JSONField(name = "tracking_id")
    private String trackingId;
    /**
     * 第三方登录时为 zmzx_pro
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
     * 登录方式，随请求体发出（"type"）
     */
    public abstract Type getType();

    /**
     * 登录方式
     */
    public enum Type {
        JIA, QQ, Sina, Weixin
    }
}
