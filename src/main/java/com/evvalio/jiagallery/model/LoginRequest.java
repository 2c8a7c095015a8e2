package com.evvalio.jiagallery.model;

/**
 * 修改密码的请求内容，转成 JSON 后 RSA 加密发给 QOpen 网关。
 */
public class LoginRequest {
    /**
     * 用户 id
     */
    public String id;
    public String app_id;
    /**
     * 旧密码
     */
    public String password;
    /**
     * 新密码
     */
    public String newPassword;
}
