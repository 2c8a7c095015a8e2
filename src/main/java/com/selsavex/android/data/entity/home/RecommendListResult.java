/*
 * Wraps the list parsed from the per_recommend_list JSON key and passes it through a Parcel as one
 * typed list of HomeItem, which the Parcel constructor rebuilds with HomeItem.CREATOR.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class RecommendListResult implements Parcelable{


    @JSONField(name = "per_recommend_list")
    public List<HomeItem> recommendList;


    public RecommendListResult() {
    }

    protected RecommendListResult(Parcel in) {
        recommendList = in.createTypedArrayList(HomeItem.CREATOR);
    }

    public static final Creator<RecommendListResult> CREATOR = new Creator<RecommendListResult>() {
        @Override
        public RecommendListResult createFromParcel(Parcel in) {
            return new RecommendListResult(in);
        }

        @Override
        public RecommendListResult[] newArray(int size) {
            return new RecommendListResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is the whole Parcel payload; a null list is written as null and comes back as
        // null.
        dest.writeTypedList(recommendList);
    }



}
