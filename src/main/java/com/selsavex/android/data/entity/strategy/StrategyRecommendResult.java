/*
 * Wraps a StatusResult with a list of recommended strategies. Parceling writes the superclass
 * fields first and then the list. The parcel constructor reads them back in that same order. The
 * records field has no JSONField annotation, so fastjson binds it by its property name, records.
 */
package com.selsavex.android.data.entity.strategy;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.StatusResult;

import java.util.List;

public class StrategyRecommendResult extends StatusResult implements Parcelable {
    private List<Strategy> records;

    public StrategyRecommendResult() {
    }

    protected StrategyRecommendResult(Parcel in) {
        super(in);
        // The superclass consumes its fields first. A list written as null (count -1) is read back
        // as null rather than as an empty list.
        records = in.createTypedArrayList(Strategy.CREATOR);
    }

    public static final Creator<StrategyRecommendResult> CREATOR = new Creator<StrategyRecommendResult>() {
        @Override
        public StrategyRecommendResult createFromParcel(Parcel in) {
            return new StrategyRecommendResult(in);
        }

        @Override
        public StrategyRecommendResult[] newArray(int size) {
            return new StrategyRecommendResult[size];
        }
    };

    public List<Strategy> getRecords() {
        return records;
    }

    public void setRecords(List<Strategy> records) {
        this.records = records;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each Strategy is written without its class name, so the reader rebuilds elements only
        // through Strategy.CREATOR.
        dest.writeTypedList(records);
    }
}
