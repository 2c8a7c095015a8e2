/*
 * Carries the common part of a diary reply, a status string and a flag saying whether coins may be
 * earned, filled by fastjson and passed between Android components as a Parcelable. The flag is
 * written as a byte and the status as a string, in the same order on both sides.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class DiaryBaseResult implements Parcelable {
    @JSONField(name = "coin_qualified")
    private boolean coinQualified;//% 是否有权利获得金币
    private String status;

    public DiaryBaseResult() {
    }

    public boolean isCoinQualified() {
        return coinQualified;
    }

    public void setCoinQualified(boolean coinQualified) {
        this.coinQualified = coinQualified;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Reads the flag first and the status second, matching writeToParcel. Any nonzero byte reads
     * as true.
     */
    protected DiaryBaseResult(Parcel in) {
        coinQualified = in.readByte() != 0;
        status = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the boolean as 1 or 0, because the constructor reads it back with readByte.
        dest.writeByte((byte) (coinQualified ? 1 : 0));
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiaryBaseResult> CREATOR = new Creator<DiaryBaseResult>() {
        @Override
        public DiaryBaseResult createFromParcel(Parcel in) {
            return new DiaryBaseResult(in);
        }

        @Override
        public DiaryBaseResult[] newArray(int size) {
            return new DiaryBaseResult[size];
        }
    };

}
