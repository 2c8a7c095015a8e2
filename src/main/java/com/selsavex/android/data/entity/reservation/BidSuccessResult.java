/*
 * Adds a single bid id, mapped from the JSON key bid_id, to BaseResult, and makes it Parcelable as
 * one string.
 */
package com.selsavex.android.data.entity.reservation;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

public class BidSuccessResult extends BaseResult implements Parcelable{
    @JSONField(name = "bid_id")
    private String bidId;

    public BidSuccessResult() {
    }


    /**
     * Reads back only bidId, matching the single writeString in writeToParcel; a null bidId comes
     * back as null.
     */
    protected BidSuccessResult(Parcel in) {
        bidId = in.readString();
    }

    public static final Creator<BidSuccessResult> CREATOR = new Creator<BidSuccessResult>() {
        @Override
        public BidSuccessResult createFromParcel(Parcel in) {
            return new BidSuccessResult(in);
        }

        @Override
        public BidSuccessResult[] newArray(int size) {
            return new BidSuccessResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bidId);
    }

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }
}
