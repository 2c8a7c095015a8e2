/*
 * Holds one reservation's details as public fields with no accessors. These are user id and nick
 * name, phone, budget, area, city, decoration time, desired designer ids, bid time and type,
 * refusal reason, a received flag, tip title and message, status, and a designated Designer.
 * JSONField maps the snake_case JSON keys onto the fields. The Parcel constructor and
 * writeToParcel must list the same seventeen values in the same order, with matching read and
 * write types.
 */
package com.selsavex.android.data.entity.reservation;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Designer;

public class ReservationDetailResult implements Parcelable {
    @JSONField(name = "detail_id")
    public String detailId;
    @JSONField(name = "user_id")
    public String userId;
    @JSONField(name = "nick_name")
    public String nickName;
    public String phone;
    public String budge;
    public String area;
    public String city;
    @JSONField(name = "decoration_time")
    public String decorationTime;

    /**
     * Kept as a single string exactly as received; nothing in this class splits it into separate
     * ids.
     */
    @JSONField(name = "desired_designer_ids")
    public String desiredDesignerIds;
    @JSONField(name = "bid_time")
    public String bidTime;
    /**
     * A primitive int, so it stays 0 when the JSON lacks bid_type.
     */
    @JSONField(name = "bid_type")
    public int bidType;

    @JSONField(name = "refuse_reason")
    public String refuseReason;

    /**
     * Bound to the JSON key is_received_or_success, so its value is whatever the server sends
     * under that key.
     */
    @JSONField(name = "is_received_or_success")
    public boolean isReceived;//是否已收单

    @JSONField(name = "tips_title")
    public String tipsTitle;

    @JSONField(name = "tips_msg")
    public String tipsMsg;

    public String status;

    @JSONField(name = "designated_designer")
    public Designer designatedDesigner;

    public ReservationDetailResult() {
    }

    /**
     * Seventeen values are read strictly in writeToParcel's order. The only int, bidType, sits
     * between bidTime and refuseReason; shifting it misreads every string after it.
     */
    protected ReservationDetailResult(Parcel in) {
        detailId = in.readString();
        userId = in.readString();
        nickName = in.readString();
        phone = in.readString();
        budge = in.readString();
        area = in.readString();
        city = in.readString();
        decorationTime = in.readString();
        desiredDesignerIds = in.readString();
        bidTime = in.readString();
        bidType = in.readInt();
        refuseReason = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false, and any nonzero byte reads as
        // true.
        isReceived = in.readByte() != 0;
        tipsTitle = in.readString();
        tipsMsg = in.readString();
        status = in.readString();
        // This is the last value read. readParcelable uses Designer's class loader to resolve the
        // class name stored by writeParcelable, and yields null if designatedDesigner was null.
        designatedDesigner = in.readParcelable(Designer.class.getClassLoader());
    }

    public static final Creator<ReservationDetailResult> CREATOR = new Creator<ReservationDetailResult>() {
        @Override
        public ReservationDetailResult createFromParcel(Parcel in) {
            return new ReservationDetailResult(in);
        }

        @Override
        public ReservationDetailResult[] newArray(int size) {
            return new ReservationDetailResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor above; a new field has to be written and read
     * at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(detailId);
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(phone);
        dest.writeString(budge);
        dest.writeString(area);
        dest.writeString(city);
        dest.writeString(decorationTime);
        dest.writeString(desiredDesignerIds);
        dest.writeString(bidTime);
        dest.writeInt(bidType);
        dest.writeString(refuseReason);
        dest.writeByte((byte) (isReceived ? 1 : 0));
        dest.writeString(tipsTitle);
        dest.writeString(tipsMsg);
        dest.writeString(status);
        dest.writeParcelable(designatedDesigner, flags);
    }
}
