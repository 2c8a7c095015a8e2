package com.evvalio.jiagallery.model;

/**
 * The password change, sent as RSA-encrypted JSON to the QOpen gateway.
 */
public class LoginRequest {
    public String id;
    public String app_id;
    /**
     * The old password.
     */
    public String password;
    public String newPassword;
}
