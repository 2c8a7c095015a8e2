/*
 * Holds one designer order as parsed by fastjson from the order endpoints, and can be passed
 * between Android components as a Parcelable. @JSONField maps the server's snake_case keys onto
 * camelCase fields. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so a new field has to go in at the same position in both. designateDesignerStatus carries
 * the order state, and the is* methods compare it with the status constants.
 */
package com.selsavex.android.data.api.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class DesignerOrder implements Parcelable {
    /**
     * 0: 新单
     * 1: 已接单
     * 2: 已出方案
     * 4: 已拒单
     * 5: 已超时
     */
    public static final int NEW_ORDER = 0;
    /**
     * There is no constant for 3, so a status of 3 matches none of the is* checks below.
     */
    public static final int RECEIVE_ORDER = 1;
    public static final int SUCCESS_ORDER = 2;
    public static final int REFUSE_ORDER = 4;
    public static final int OVERDUE_ORDER = 5;

    @JSONField(name = "detail_id")
    private int detailId;
    @JSONField(name = "user_id")
    private String userId;
    @JSONField(name = "nick_name")
    private String nickName;
    private String phone;
    private String city;
    private String budge;
    @JSONField(name = "decoration_time")
    private String decorationTime;
    @JSONField(name = "bid_source")
    private String bidSource;
    /**
     * The order state is compared against the constants above by the is* methods.
     */
    @JSONField(name = "designate_designer_status")
    private int designateDesignerStatus;

    @JSONField(name = "create_date")
    private String createDate;
    //建筑面积
    @JSONField(name = "build_area")
    private String buildArea;
    @JSONField(name = "bid_type")
    private int bidType= -1;

    @JSONField(name = "refuse_reason")
    private String refuseReason;

    /**
     * fastjson needs this no-argument constructor to create the object before it fills the fields.
     */
    public DesignerOrder() {
    }

    /**
     * Reads must follow the same sequence as writeToParcel: int, eight strings, int, string, int,
     * string. If one read is out of place, every later field is shifted into the wrong value.
     */
    protected DesignerOrder(Parcel in) {
        this.detailId = in.readInt();
        this.userId = in.readString();
        this.nickName = in.readString();
        this.phone = in.readString();
        this.city = in.readString();
        this.budge = in.readString();
        this.decorationTime = in.readString();
        this.bidSource = in.readString();
        this.designateDesignerStatus = in.readInt();
        this.createDate = in.readString();
        this.buildArea = in.readString();
        this.bidType = in.readInt();
        this.refuseReason = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<DesignerOrder> CREATOR = new Creator<DesignerOrder>() {
        @Override
        public DesignerOrder createFromParcel(Parcel in) {
            return new DesignerOrder(in);
        }

        @Override
        public DesignerOrder[] newArray(int size) {
            return new DesignerOrder[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor reads back.
        dest.writeInt(this.detailId);
        dest.writeString(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.phone);
        dest.writeString(this.city);
        dest.writeString(this.budge);
        dest.writeString(this.decorationTime);
        dest.writeString(this.bidSource);
        dest.writeInt(this.designateDesignerStatus);
        dest.writeString(this.createDate);
        dest.writeString(this.buildArea);
        dest.writeInt(this.bidType);
        dest.writeString(this.refuseReason);
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setBudge(String budge) {
        this.budge = budge;
    }

    public void setDecorationTime(String decorationTime) {
        this.decorationTime = decorationTime;
    }

    public void setBidSource(String bidSource) {
        this.bidSource = bidSource;
    }

    public void setDesignateDesignerStatus(int designateDesignerStatus) {
        this.designateDesignerStatus = designateDesignerStatus;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public int getDetailId() {
        return detailId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }

    public String getBudge() {
        return budge;
    }

    public String getDecorationTime() {
        return decorationTime;
    }

    public String getBidSource() {
        return bidSource;
    }

    public int getDesignateDesignerStatus() {
        return designateDesignerStatus;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public int getBidType() {
        return bidType;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    /**
     * The constants are distinct, so at most one of these five checks is true. A status outside 0,
     * 1, 2, 4 and 5 makes all of them false.
     */
    public boolean isNewOrder() {
        return designateDesignerStatus == NEW_ORDER;
    }

    public boolean isReceiveOrder() {
        return designateDesignerStatus == RECEIVE_ORDER;
    }

    public boolean isSuccessOrder() {
        return designateDesignerStatus == SUCCESS_ORDER;
    }

    public boolean isRefuseOrder() {
        return designateDesignerStatus == REFUSE_ORDER;
    }

    public boolean isOverdueOrder() {
        return designateDesignerStatus == OVERDUE_ORDER;
    }
}
