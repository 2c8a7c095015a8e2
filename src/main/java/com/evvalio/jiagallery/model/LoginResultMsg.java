package com.evvalio.jiagallery.model;

/**
 * QOpen 网关 /api/user/resetPassword 的返回。
 * response_code 为 "000" 且 msg_encrypted.statusCode 为 "200" 才算修改成功。
 */
public class LoginResultMsg {
    public String response_code;
    public MsgEncrypted msg_encrypted;

    public static class MsgEncrypted {
        public String statusCode;
        /**
         * 失败时显示给用户的提示
         */
        public String msg;
    }
}
