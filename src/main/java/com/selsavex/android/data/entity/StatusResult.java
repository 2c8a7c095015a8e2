package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 手机绑定类接口的返回：{"statusCode":200,"msg":"…","sessionId":"…"}，statusCode 为 200 表示成功。
 */
public class StatusResult implements Parcelable {

    @JSONField(name = "statusCode")
    private int statusCode;

    @JSONField(name = "msg")
    private String msg;

    /**
     * 验证旧手机号后返回的 session，修改手机号时带上
     */
    @JSONField(name = "sessionId")
    private String sessionId;

    public StatusResult() {
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 顺序：statusCode、msg、sessionId。子类先调 super 再写自己的字段。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.statusCode);
        dest.writeString(this.msg);
        dest.writeString(this.sessionId);
    }

    protected StatusResult(Parcel in) {
        this.statusCode = in.readInt();
        this.msg = in.readString();
        this.sessionId = in.readString();
    }

    public static final Creator<StatusResult> CREATOR = new Creator<StatusResult>() {
        @Override
        public StatusResult createFromParcel(Parcel source) {
            return new StatusResult(source);
        }

        @Override
        public StatusResult[] newArray(int size) {
            return new StatusResult[size];
        }
    };
}
