package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 登录类接口的返回：code 为 200 表示成功，否则 message 是错误提示。
 */
public class Response {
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
