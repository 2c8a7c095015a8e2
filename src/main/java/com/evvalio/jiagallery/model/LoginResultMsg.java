package com.evvalio.jiagallery.model;

/**
 * Success needs response_code "000" and msg_encrypted.statusCode "200".
 */
public class LoginResultMsg {
    public String response_code;
    public MsgEncrypted msg_encrypted;

    public static class MsgEncrypted {
        public String statusCode;
        /**
         * Shown to the user on failure.
         */
        public String msg;
    }
}
