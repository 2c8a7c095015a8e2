/*
 * Carries one flag, read from the JSON key is_collected, and passes it between Android components
 * as a Parcel that holds a single byte.
 */
package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class CollectResult implements Parcelable {

    public static final Creator<CollectResult> CREATOR = new Creator<CollectResult>() {
        @Override
        public CollectResult createFromParcel(Parcel in) {
            return new CollectResult(in);
        }

        @Override
        public CollectResult[] newArray(int size) {
            return new CollectResult[size];
        }
    };
    @JSONField(name = "is_collected")
    private boolean isCollected;

    public CollectResult() {

    }

    protected CollectResult(Parcel in) {
        // Any nonzero byte reads as true, and writeToParcel writes 1 or 0, so the flag survives
        // the round trip unchanged.
        isCollected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isCollected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }
}
