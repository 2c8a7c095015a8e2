/*
 * Describes one bid entry in a grab campaign, which fastjson fills from snake_case JSON keys such
 * as is_grabbed and bid_id through the field annotations. GrabCampaignResult holds a list of these
 * and parcels them through CREATOR. Budget and area stay as display strings and the bid
 * identifiers are strings too, so no numeric parsing happens here.
 */
package com.selsavex.android.data.entity.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class GrabBidItem implements Parcelable {

    /**
     * city : 厦门市
     * budget : 15W~40W
     * area : 50~200㎡
     * is_grabbed : false
     * bid_id : 111
     * grab_campaign_bid_id : 11
     */

    @JSONField(name = "nick_name")
    private String nickName;
    /**
     * city, budget and area carry no JSONField annotation, so fastjson matches them by their own
     * names.
     */
    private String city;
    private String budget;
    private String area;
    @JSONField(name = "is_grabbed")
    private boolean isGrabbed;
    @JSONField(name = "bid_id")
    private String bidId;
    @JSONField(name = "grab_campaign_bid_id")
    private String grabCampaignBidId;

    public GrabBidItem() {
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public boolean isGrabbed() {
        return isGrabbed;
    }

    public void setGrabbed(boolean grabbed) {
        isGrabbed = grabbed;
    }

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public String getGrabCampaignBidId() {
        return grabCampaignBidId;
    }

    public void setGrabCampaignBidId(String grabCampaignBidId) {
        this.grabCampaignBidId = grabCampaignBidId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickName);
        dest.writeString(this.city);
        dest.writeString(this.budget);
        dest.writeString(this.area);
        // The flag is stored as one byte, 1 for true and 0 for false. The constructor treats any
        // nonzero byte as true.
        dest.writeByte(this.isGrabbed ? (byte) 1 : (byte) 0);
        dest.writeString(this.bidId);
        dest.writeString(this.grabCampaignBidId);
    }

    /**
     * Reads the seven values in exactly the order writeToParcel wrote them: four strings, the
     * grabbed byte, then the two id strings. Reordering either side shifts every later read. For
     * example, swapping city and budget on one side only would put the budget text into city.
     */
    protected GrabBidItem(Parcel in) {
        this.nickName = in.readString();
        this.city = in.readString();
        this.budget = in.readString();
        this.area = in.readString();
        this.isGrabbed = in.readByte() != 0;
        this.bidId = in.readString();
        this.grabCampaignBidId = in.readString();
    }

    public static final Parcelable.Creator<GrabBidItem> CREATOR = new Parcelable.Creator<GrabBidItem>() {
        @Override
        public GrabBidItem createFromParcel(Parcel source) {
            return new GrabBidItem(source);
        }

        @Override
        public GrabBidItem[] newArray(int size) {
            return new GrabBidItem[size];
        }
    };
}
