/*
 * Holds one page of design case results: paging counters, the page's AnliItem records, a separate
 * list of recommended DesignCase entries and a message string, each bound to a JSON key for
 * fastjson. It can also be sent through a Parcel, with the constructor reading the fields back in
 * the order writeToParcel writes them.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;

import java.util.ArrayList;

public class AnliListResult implements Parcelable {
    @JSONField(name = "total_records")
    private int totalRecords;

    @JSONField(name = "page_index")
    private int pageIndex;

    @JSONField(name = "page_size")
    private int pageSize;

    @JSONField(name = "records")
    private ArrayList<AnliItem> records;

    /**
     * Recommended cases arrive under their own key as DesignCase objects, apart from the paged
     * AnliItem records.
     */
    @JSONField(name = "recommend_design_case_list")
    private ArrayList<DesignCase> recommendItems;

    @JSONField(name = "message")
    private String message;

    /**
     * The read order (three ints, records, recommendations, message) must stay aligned with
     * writeToParcel; any change needs both sides.
     */
    protected AnliListResult(Parcel in) {
        totalRecords = in.readInt();
        pageIndex = in.readInt();
        pageSize = in.readInt();
        // Each list is rebuilt with its element type's CREATOR; a list written as null comes back
        // as null.
        records = in.createTypedArrayList(AnliItem.CREATOR);
        recommendItems = in.createTypedArrayList(DesignCase.CREATOR);
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the values in the order the Parcel constructor reads them.
        dest.writeInt(totalRecords);
        dest.writeInt(pageIndex);
        dest.writeInt(pageSize);
        dest.writeTypedList(records);
        dest.writeTypedList(recommendItems);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnliListResult> CREATOR = new Creator<AnliListResult>() {
        @Override
        public AnliListResult createFromParcel(Parcel in) {
            return new AnliListResult(in);
        }

        @Override
        public AnliListResult[] newArray(int size) {
            return new AnliListResult[size];
        }
    };

    public AnliListResult() {
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public ArrayList<AnliItem> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<AnliItem> records) {
        this.records = records;
    }

    public void setRecommendItems(ArrayList<DesignCase> recommendItems) {
        this.recommendItems = recommendItems;
    }

    public ArrayList<DesignCase> getRecommendItems() {
        return recommendItems;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
