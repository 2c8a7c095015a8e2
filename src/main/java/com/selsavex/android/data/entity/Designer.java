/*
 * Holds one designer's profile, filled from JSON keys through the fastjson annotations, and
 * carries it between Android components as a Parcel. writeToParcel emits 34 values in a fixed
 * order, and the Parcel constructor reads them back in that same order, because a Parcel stores no
 * field names; the two lists must always be changed together. Counts are ints, fee values stay as
 * the Strings they arrive as, and four flags travel as single bytes. isRegisterDesigner derives
 * its answer from type alone.
 */
package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 设计师Bean
 */
public class Designer implements Parcelable {
    /**
     * 设计师的ID
     */
    @JSONField(name = "id")
    private String id;
    /**
     * 用户ID
     */
    @JSONField(name = "user_id")
    private String userId;
    /**
     * 用户名
     */
    @JSONField(name = "user_name")
    private String userName;
    /**
     * 用户头像
     */
    @JSONField(name = "photo")
    private String photo;
    /**
     * 用户账号
     */
    @JSONField(name = "account_name")
    private String accountName;
    /**
     * 用户手机号
     */
    @JSONField(name = "phone")
    private String phone;
    /**
     * 所在城市
     */
    @JSONField(name = "city")
    private String city;
    /**
     * 设计理念
     */
    @JSONField(name = "design_concept")
    private String designConcept;
    /**
     * 设计师简介
     */
    @JSONField(name = "description")
    private String description;
    /**
     * 公司地址
     */
    @JSONField(name = "company_address")
    private String companyAddress;
    /**
     * 预约次数
     */
    @JSONField(name = "reservation_count")
    private int reservationCount;
    /**
     * 设计案例数
     */
    @JSONField(name = "case_count")
    private int caseCount;
    /**
     * 设计灵感数
     */
    @JSONField(name = "inspiration_count")
    private int inspirationCount;
    /**
     * 转发量
     */
    @JSONField(name = "share_amount")
    private int shareAmount;
    /**
     * 装修攻略数
     */
    @JSONField(name = "strategy_count")
    private int strategyCount;
    /**
     * 服务城市
     */
    @JSONField(name = "serve_city")
    private String serveCity;
    /**
     * 当地设计费
     */
    @JSONField(name = "design_fee")
    private String designFee;
    /**
     * 当地设计费的上限
     */
    @JSONField(name = "max_design_fee")
    private String maxDesignFee;
    /**
     * 当地设计费的区间
     */
    @JSONField(name = "design_fee_range")
    private String designFeeRange;
    /**
     * 远程设计费
     */
    @JSONField(name = "remote_design_fee")
    private String remoteDesignFee;
    /**
     * 远程设计费的上限
     */
    @JSONField(name = "max_remote_design_fee")
    private String maxRemoteDesignFee;
    /**
     * 远程设计费的区间
     */
    @JSONField(name = "remote_design_fee_range")
    private String remoteDesignFeeRange;
    /**
     * 状态
     */
    private String status;
    /**
     * 装修风格
     */
    @JSONField(name = "good_at_styles")
    private String styles;
    /**
     * 关注用户数
     */
    @JSONField(name = "follow_count")
    private int followCount;
    /**
     * 作品数
     */
    @JSONField(name = "production_count")
    private int productionCount;
    /**
     * 设计师标书数量
     */
    @JSONField(name = "bid_amount")
    private int designerOrderCount;
    /**
     * 是否显示订单红色icon
     */
    @JSONField(name = "has_not_check_bid")
    private boolean showOrderRedIcon;

    /**
     * 该设计师是否被当前登陆的用户关注
     */
    @JSONField(name = "has_followed")
    private boolean isFollowed;

    /**
     * 是否有新的报价
     */
    @JSONField(name = "has_new_bid")
    public boolean hasNewBid;

    /**
     * 是否新的选标已检查
     */
    public boolean hasChecked;

    /**
     * A plain int with no JSON key override. isRegisterDesigner treats 0 as its true case, and 0
     * is also what this field holds when no value was ever set.
     */
    private int type;

    /**
     * A plain int with no JSON key override. In the Parcel it sits between type and freezeStatus.
     */
    private int score;

    /**
     * Read from freeze_status. The shown code only stores and parcels this value and gives no
     * meaning to any particular number.
     */
    @JSONField(name = "freeze_status")
    private int freezeStatus;

    public boolean isFollowed() {
        return isFollowed;
    }

    /**
     * Lets the flag read from has_followed be changed locally. Because isFollowed is parcelled,
     * the new value survives being passed on.
     */
    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getCaseCount() {
        return caseCount;
    }

    public void setCaseCount(int caseCount) {
        this.caseCount = caseCount;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getDesignConcept() {
        return designConcept;
    }

    public void setDesignConcept(String designConcept) {
        this.designConcept = designConcept;
    }

    /**
     * Returns the raw String from design_fee with no parsing. maxDesignFee and designFeeRange are
     * separate strings, and nothing here checks that the three agree.
     */
    public String getDesignFee() {
        return designFee;
    }

    public void setDesignFee(String designFee) {
        this.designFee = designFee;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaxDesignFee() {
        return maxDesignFee;
    }

    public void setMaxDesignFee(String maxDesignFee) {
        this.maxDesignFee = maxDesignFee;
    }

    public String getMaxRemoteDesignFee() {
        return maxRemoteDesignFee;
    }

    public void setMaxRemoteDesignFee(String maxRemoteDesignFee) {
        this.maxRemoteDesignFee = maxRemoteDesignFee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Remote fees mirror the local ones as three independent strings: remote_design_fee,
     * max_remote_design_fee and remote_design_fee_range.
     */
    public String getRemoteDesignFee() {
        return remoteDesignFee;
    }

    public void setRemoteDesignFee(String remoteDesignFee) {
        this.remoteDesignFee = remoteDesignFee;
    }

    public int getReservationCount() {
        return reservationCount;
    }

    public void setReservationCount(int reservationCount) {
        this.reservationCount = reservationCount;
    }

    public String getServeCity() {
        return serveCity;
    }

    public void setServeCity(String serveCity) {
        this.serveCity = serveCity;
    }

    public int getShareAmount() {
        return shareAmount;
    }

    public void setShareAmount(int shareAmount) {
        this.shareAmount = shareAmount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDesignFeeRange() {
        return designFeeRange;
    }

    public void setDesignFeeRange(String designFeeRange) {
        this.designFeeRange = designFeeRange;
    }

    public String getRemoteDesignFeeRange() {
        return remoteDesignFeeRange;
    }

    public void setRemoteDesignFeeRange(String remoteDesignFeeRange) {
        this.remoteDesignFeeRange = remoteDesignFeeRange;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Holds good_at_styles as one unsplit String; any splitting into separate styles happens
     * outside this class.
     */
    public String getStyles() {
        return styles;
    }

    public void setStyles(String styles) {
        this.styles = styles;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getProductionCount() {
        return productionCount;
    }

    public void setProductionCount(int productionCount) {
        this.productionCount = productionCount;
    }

    /**
     * The backing field is public, so code can change it directly without going through this
     * setter.
     */
    public boolean isHasNewBid() {
        return hasNewBid;
    }

    public void setHasNewBid(boolean hasNewBid) {
        this.hasNewBid = hasNewBid;
    }

    public Designer() {
    }

    public int getInspirationCount() {
        return inspirationCount;
    }

    public void setInspirationCount(int inspirationCount) {
        this.inspirationCount = inspirationCount;
    }

    public int getStrategyCount() {
        return strategyCount;
    }

    public void setStrategyCount(int strategyCount) {
        this.strategyCount = strategyCount;
    }

    /**
     * Backed by the JSON key bid_amount, not by a key named after orders.
     */
    public int getDesignerOrderCount() {
        return designerOrderCount;
    }

    public void setDesignerOrderCount(int designerOrderCount) {
        this.designerOrderCount = designerOrderCount;
    }


    /**
     * Backed by the JSON key has_not_check_bid, so it is true when that key is true.
     */
    public boolean isShowOrderRedIcon() {
        return showOrderRedIcon;
    }

    public void setShowOrderRedIcon(boolean showOrderRedIcon) {
        this.showOrderRedIcon = showOrderRedIcon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * True only when type is exactly 0. A Designer made with the no-arg constructor and never
     * given a type also reports true, and so does one parsed from JSON that lacks the type key,
     * since an int field defaults to 0.
     */
    public boolean isRegisterDesigner() {
        return 0 == type;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getFreezeStatus() {
        return freezeStatus;
    }

    public void setFreezeStatus(int freezeStatus) {
        this.freezeStatus = freezeStatus;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format. If a value is added, removed or moved only here,
     * every later read in the Parcel constructor shifts. For example, swapping caseCount and
     * inspirationCount here alone would silently exchange their values. Reading a String where an
     * int was written would misread everything that follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these strings may be null. Parcel.writeString accepts null, and readString hands
        // it back as null.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.photo);
        dest.writeString(this.accountName);
        dest.writeString(this.phone);
        dest.writeString(this.city);
        dest.writeString(this.designConcept);
        dest.writeString(this.description);
        dest.writeString(this.companyAddress);
        // Five ints follow, placed between the descriptive strings and the fee strings; the
        // constructor must read them at this same point.
        dest.writeInt(this.reservationCount);
        dest.writeInt(this.caseCount);
        dest.writeInt(this.inspirationCount);
        dest.writeInt(this.shareAmount);
        dest.writeInt(this.strategyCount);
        dest.writeString(this.serveCity);
        dest.writeString(this.designFee);
        dest.writeString(this.maxDesignFee);
        dest.writeString(this.designFeeRange);
        dest.writeString(this.remoteDesignFee);
        dest.writeString(this.maxRemoteDesignFee);
        dest.writeString(this.remoteDesignFeeRange);
        dest.writeString(this.status);
        dest.writeString(this.styles);
        // Three more ints follow: followCount, productionCount and designerOrderCount.
        // designerOrderCount is the value from bid_amount.
        dest.writeInt(this.followCount);
        dest.writeInt(this.productionCount);
        dest.writeInt(this.designerOrderCount);
        // Booleans go out as one byte, 1 or 0, and are read back as true for any nonzero byte.
        dest.writeByte(this.showOrderRedIcon ? (byte) 1 : (byte) 0);
        // type, score and freezeStatus come after the first flag byte, not next to the other ints,
        // so the reader must take them in that same place.
        dest.writeInt(this.type);
        dest.writeInt(this.score);
        dest.writeInt(this.freezeStatus);
        // The last three flags come after freezeStatus, not in declaration order. hasChecked has
        // no JSON key override but is still written, so a local change to it survives the trip.
        dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasNewBid ? (byte) 1 : (byte) 0);
        dest.writeByte((byte) (this.hasChecked ? 1 : 0));
    }

    /**
     * The Android framework uses this to rebuild Designer objects and arrays. createFromParcel
     * hands straight to the Parcel constructor.
     */
    public static final Creator<Designer> CREATOR = new Creator<Designer>() {
        @Override
        public Designer createFromParcel(Parcel source) {
            return new Designer(source);
        }

        @Override
        public Designer[] newArray(int size) {
            return new Designer[size];
        }
    };

    /**
     * Reads values in exactly the sequence writeToParcel wrote them. Nothing is checked, so values
     * come back as they were written, nulls included.
     */
    protected Designer(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.photo = in.readString();
        this.accountName = in.readString();
        this.phone = in.readString();
        this.city = in.readString();
        this.designConcept = in.readString();
        this.description = in.readString();
        this.companyAddress = in.readString();
        this.reservationCount = in.readInt();
        this.caseCount = in.readInt();
        this.inspirationCount = in.readInt();
        this.shareAmount = in.readInt();
        this.strategyCount = in.readInt();
        // After the five counts, the seven fee and serve-city strings are read, followed by status
        // and styles.
        this.serveCity = in.readString();
        this.designFee = in.readString();
        this.maxDesignFee = in.readString();
        this.designFeeRange = in.readString();
        this.remoteDesignFee = in.readString();
        this.maxRemoteDesignFee = in.readString();
        this.remoteDesignFeeRange = in.readString();
        this.status = in.readString();
        this.styles = in.readString();
        this.followCount = in.readInt();
        this.productionCount = in.readInt();
        this.designerOrderCount = in.readInt();
        // A nonzero byte means true, which matches the 1 that writeToParcel writes for true.
        this.showOrderRedIcon = in.readByte() != 0;
        // type, score and freezeStatus are read here, between the two groups of flag bytes, just
        // where writeToParcel placed them.
        this.type = in.readInt();
        this.score = in.readInt();
        this.freezeStatus = in.readInt();
        // The final three bytes are isFollowed, hasNewBid and hasChecked, in the same order they
        // were written.
        this.isFollowed = in.readByte() != 0;
        this.hasNewBid = in.readByte() != 0;
        this.hasChecked = in.readByte() != 0;
    }
}
