/*
 * Carries a list of design cases on top of the fields kept by BaseRecordsResult, and moves both
 * across an Android Parcel: writeToParcel writes the base part and then the list, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.selsavex.android.data.entity.designcase;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.BaseRecordsResult;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;

import java.util.List;

public class CaseRecommendResult extends BaseRecordsResult implements Parcelable {
    private List<DesignCase> records;

    public CaseRecommendResult() {
    }

    /**
     * The base fields must be read first because writeToParcel writes them before the list. A list
     * written as null comes back from createTypedArrayList as null, not as an empty list.
     */
    protected CaseRecommendResult(Parcel in) {
        super(in);
        records = in.createTypedArrayList(DesignCase.CREATOR);
    }

    public List<DesignCase> getRecords() {
        return records;
    }

    public void setRecords(List<DesignCase> records) {
        this.records = records;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.records);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CaseRecommendResult> CREATOR = new Creator<CaseRecommendResult>() {
        @Override
        public CaseRecommendResult createFromParcel(Parcel in) {
            return new CaseRecommendResult(in);
        }

        @Override
        public CaseRecommendResult[] newArray(int size) {
            return new CaseRecommendResult[size];
        }
    };
}
