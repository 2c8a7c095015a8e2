/*
 * Carries a grab campaign's timing, open and started flags, ids and bid list on top of the paged
 * records result, and fastjson fills them from snake_case keys. The Parcelable pair writes the
 * parent's data first and then this class's seven fields in one fixed order. The Parcel
 * constructor must mirror that order exactly, or every later value is read from the wrong
 * position.
 */
package com.selsavex.android.data.entity.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

public class GrabCampaignResult extends BaseRecordsResult implements Parcelable {

    @JSONField(name = "begin_time")
    private String beginTime;
    @JSONField(name = "grab_campaign_bid_list")
    private List<GrabBidItem> grabBidList;
    @JSONField(name = "campaign_start")
    private boolean isCampaignStart;

    /**
     * seconds has no annotation and is matched by its own name. As a long it is parcelled with
     * writeLong, so the Parcel constructor reads it with readLong at the same position.
     */
    private long seconds;
    @JSONField(name = "behavior_id")
    private String behaviorId;
    @JSONField(name = "campaign_id")
    private String campaignId;
    @JSONField(name = "is_open")
    private boolean isOpen;

    public GrabCampaignResult() {
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public List<GrabBidItem> getGrabBidList() {
        return grabBidList;
    }

    public void setGrabBidList(List<GrabBidItem> grabBidList) {
        this.grabBidList = grabBidList;
    }

    public boolean isCampaignStart() {
        return isCampaignStart;
    }

    public void setCampaignStart(boolean campaignStart) {
        isCampaignStart = campaignStart;
    }

    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public String getBehaviorId() {
        return behaviorId;
    }

    public void setBehaviorId(String behaviorId) {
        this.behaviorId = behaviorId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, and the constructor's super(in) call reads them back
        // before any field of this class.
        super.writeToParcel(dest, flags);
        dest.writeString(this.beginTime);
        // A null grabBidList is written as length -1 and read back as null by
        // createTypedArrayList. Callers should therefore not assume the list is non-null after
        // unparcelling.
        dest.writeTypedList(this.grabBidList);
        dest.writeByte(this.isCampaignStart ? (byte) 1 : (byte) 0);
        dest.writeLong(this.seconds);
        dest.writeString(this.behaviorId);
        dest.writeString(this.campaignId);
        // Both booleans use the one-byte form, 1 or 0. On reading, any nonzero byte counts as
        // true.
        dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
    }

    protected GrabCampaignResult(Parcel in) {
        super(in);
        this.beginTime = in.readString();
        this.grabBidList = in.createTypedArrayList(GrabBidItem.CREATOR);
        this.isCampaignStart = in.readByte() != 0;
        this.seconds = in.readLong();
        this.behaviorId = in.readString();
        this.campaignId = in.readString();
        this.isOpen = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GrabCampaignResult> CREATOR = new Parcelable.Creator<GrabCampaignResult>() {
        @Override
        public GrabCampaignResult createFromParcel(Parcel source) {
            return new GrabCampaignResult(source);
        }

        @Override
        public GrabCampaignResult[] newArray(int size) {
            return new GrabCampaignResult[size];
        }
    };
}
