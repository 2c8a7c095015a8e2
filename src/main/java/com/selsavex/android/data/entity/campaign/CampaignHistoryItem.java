/*
 * One campaign in the grab history: a title, the begin time as a string, the total orders and the
 * orders grabbed, mapped by fastjson and Parcelable. writeToParcel and the Parcel constructor use
 * the order title, beginTime, total, grabCount, and CREATOR rebuilds items through that
 * constructor.
 */
package com.selsavex.android.data.entity.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class CampaignHistoryItem implements Parcelable {
    @JSONField(name = "title")
    private String title;
    /**
     * The begin time stays as the server's string. Nothing here parses it, so a caller must parse
     * it before sorting or grouping by date.
     */
    @JSONField(name = "begin_time")
    private String beginTime;
    /**
     * Orders in this campaign.
     */
    @JSONField(name = "total")
    private int total;
    /**
     * Orders grabbed.
     */
    @JSONField(name = "grab_count")
    private int grabCount;

    public CampaignHistoryItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * grabCount is not checked against total, so a reply with grab_count above total is kept as
     * given.
     */
    public int getGrabCount() {
        return grabCount;
    }

    public void setGrabCount(int grabCount) {
        this.grabCount = grabCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.beginTime);
        // The two ints follow the two strings. For example, total 10 and grabCount 3 are read back
        // as 10 and 3 only if the constructor reads in this same order.
        dest.writeInt(this.total);
        dest.writeInt(this.grabCount);
    }

    /**
     * Reads the values in write order: two strings, then two ints.
     */
    protected CampaignHistoryItem(Parcel in) {
        this.title = in.readString();
        this.beginTime = in.readString();
        this.total = in.readInt();
        this.grabCount = in.readInt();
    }

    public static final Creator<CampaignHistoryItem> CREATOR = new Creator<CampaignHistoryItem>() {
        @Override
        public CampaignHistoryItem createFromParcel(Parcel source) {
            return new CampaignHistoryItem(source);
        }

        @Override
        public CampaignHistoryItem[] newArray(int size) {
            return new CampaignHistoryItem[size];
        }
    };
}
