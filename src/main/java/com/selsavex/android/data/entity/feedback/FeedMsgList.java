/*
 * Holds one page of feedback messages as parsed from JSON by fastjson, with the total record
 * count, the page index and size, and the list of FeedMsg records. The same data can be passed
 * through an Android Parcel, and writeToParcel and the Parcel constructor must read and write the
 * fields in the same order.
 */
package com.selsavex.android.data.entity.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class FeedMsgList implements Parcelable {
    @JSONField(name = "total_records")
    private int totalCount;

    @JSONField(name = "page_index")
    private int pageIndex;

    @JSONField(name = "page_size")
    private int pageSize;

    @JSONField(name = "records")
    private ArrayList<FeedMsg> feedMsgs;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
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

    public ArrayList<FeedMsg> getFeedMsgs() {
        return feedMsgs;
    }

    public void setFeedMsgs(ArrayList<FeedMsg> feedMsgs) {
        this.feedMsgs = feedMsgs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (three ints, then the typed list) is the exact order the Parcel
        // constructor reads back; a change on one side only would shift every later value.
        dest.writeInt(this.totalCount);
        dest.writeInt(this.pageIndex);
        dest.writeInt(this.pageSize);
        dest.writeTypedList(this.feedMsgs);
    }

    public FeedMsgList() {
    }

    protected FeedMsgList(Parcel in) {
        this.totalCount = in.readInt();
        this.pageIndex = in.readInt();
        this.pageSize = in.readInt();
        // A list written as null by writeTypedList comes back as null here, not as an empty list.
        this.feedMsgs = in.createTypedArrayList(FeedMsg.CREATOR);
    }

    public static final Parcelable.Creator<FeedMsgList> CREATOR = new Parcelable.Creator<FeedMsgList>() {
        @Override
        public FeedMsgList createFromParcel(Parcel source) {
            return new FeedMsgList(source);
        }

        @Override
        public FeedMsgList[] newArray(int size) {
            return new FeedMsgList[size];
        }
    };
}
