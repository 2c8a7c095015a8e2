// Stand-in for the share module's MSG (module not in this tree): why a share failed, passed to ShareCallBack.shareFailed.
package com.selsavex.share.obj;

public class MSG {
    private final int code;
    private final String message;

    public MSG(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MSG{code=" + code + ", message=" + message + "}";
    }
}
