/*
 * Carries a quote count and a list of DailyInfoItem entries, mapped from the JSON keys quote_count
 * and quote_list, and makes both Parcelable. quoteCount is parsed separately from the list, and
 * nothing here keeps it equal to the list's size.
 */
package com.selsavex.android.data.entity.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.DailyInfoItem;

import java.util.List;

public class DailyQuoteInfoResult implements Parcelable {

    @JSONField(name = "quote_count")
    private int quoteCount;
    @JSONField(name = "quote_list")
    private List<DailyInfoItem> quotList;

    public DailyQuoteInfoResult() {
    }

    /**
     * Reads the int before the list, matching writeToParcel. Elements are rebuilt through
     * DailyInfoItem.CREATOR, and a list written as null comes back as null.
     */
    protected DailyQuoteInfoResult(Parcel in) {
        quoteCount = in.readInt();
        quotList = in.createTypedArrayList(DailyInfoItem.CREATOR);
    }

    public static final Creator<DailyQuoteInfoResult> CREATOR = new Creator<DailyQuoteInfoResult>() {
        @Override
        public DailyQuoteInfoResult createFromParcel(Parcel in) {
            return new DailyQuoteInfoResult(in);
        }

        @Override
        public DailyQuoteInfoResult[] newArray(int size) {
            return new DailyQuoteInfoResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(quoteCount);
        dest.writeTypedList(quotList);
    }

    public List<DailyInfoItem> getQuotList() {
        return quotList;
    }

    public void setQuotList(List<DailyInfoItem> quotList) {
        this.quotList = quotList;
    }

    public int getQuoteCount() {
        return quoteCount;
    }

    public void setQuoteCount(int quoteCount) {
        this.quoteCount = quoteCount;
    }
}
