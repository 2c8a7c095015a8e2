/*
 * Status reply that fastjson maps from the statusCode, msg and sessionId keys and that is also a
 * Parcelable. The write order is int, string, string, and it must match the reads in the Parcel
 * constructor.
 */
package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of the mobile binding calls; statusCode 200 means success.
 */
public class StatusResult implements Parcelable {

    @JSONField(name = "statusCode")
    private int statusCode;

    @JSONField(name = "msg")
    private String msg;

    /**
     * Returned after the old mobile is verified; the mobile change sends it back.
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
     * Order: statusCode, msg, sessionId. Subclasses call super first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // statusCode goes first as an int; its position has to match the first read in the Parcel
        // constructor.
        dest.writeInt(this.statusCode);
        dest.writeString(this.msg);
        dest.writeString(this.sessionId);
    }

    /**
     * Reads statusCode as an int first. Reading a string first would misparse every later field.
     */
    protected StatusResult(Parcel in) {
        this.statusCode = in.readInt();
        this.msg = in.readString();
        this.sessionId = in.readString();
    }

    /**
     * This CREATOR always builds a plain StatusResult, so a subclass needs its own CREATOR or its
     * extra fields are lost.
     */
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
