/*
 * Pairs a string id with a QuoteInfo object that fastjson parses from the msg_plaintext key, on
 * top of BaseResult. The Parcel form holds id first, then quoteInfo.
 */
package com.selsavex.android.data.entity.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

public class QuoteInfoResult extends BaseResult implements Parcelable {
    private String id;
    @JSONField(name = "msg_plaintext")
    private QuoteInfo quoteInfo;

    public QuoteInfoResult() {
    }

    /**
     * readParcelable uses QuoteInfo's class loader to resolve the class name that writeParcelable
     * stored, and returns null when quoteInfo was written as null.
     */
    protected QuoteInfoResult(Parcel in) {
        id = in.readString();
        quoteInfo = in.readParcelable(QuoteInfo.class.getClassLoader());
    }

    public static final Creator<QuoteInfoResult> CREATOR = new Creator<QuoteInfoResult>() {
        @Override
        public QuoteInfoResult createFromParcel(Parcel in) {
            return new QuoteInfoResult(in);
        }

        @Override
        public QuoteInfoResult[] newArray(int size) {
            return new QuoteInfoResult[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public QuoteInfo getQuoteInfo() {
        return quoteInfo;
    }

    public void setQuoteInfo(QuoteInfo quoteInfo) {
        this.quoteInfo = quoteInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // writeParcelable records the object's concrete class name before its data, so the reader
        // can find the matching CREATOR; flags are passed through unchanged.
        dest.writeParcelable(quoteInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
