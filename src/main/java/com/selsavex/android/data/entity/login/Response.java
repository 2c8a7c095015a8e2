/*
 * Holds the status code and message of a login-area reply, parsed by fastjson.
 */
package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * code 200 means success; otherwise message is the error.
 */
public class Response {
    /**
     * Primitive int, so a reply without a code key parses to 0, which is not 200 and so not
     * success.
     */
    @JSONField(name = "code")
    private int code;
    @JSONField(name = "message")
    private String message;

    public Response() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
