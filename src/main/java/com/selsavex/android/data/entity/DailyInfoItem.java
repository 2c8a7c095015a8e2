/*
 * Ticker entry that fastjson parses from snake_case keys and that passes between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the four
 * strings in the same order, nickName, phone, city, dateDesc, because a Parcel stores values by
 * position and not by name. CREATOR rebuilds items through that constructor.
 */
package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One line of the "N reservations/quotes today" ticker.
 */
public class DailyInfoItem implements Parcelable {
    @JSONField(name = "nick_name")
    private String nickName;
    /**
     * Masked.
     */
    @JSONField(name = "phone")
    private String phone;
    @JSONField(name = "city")
    private String city;
    /**
     * Such as "3分钟前".
     */
    @JSONField(name = "date_desc")
    private String dateDesc;

    public DailyInfoItem() {
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDateDesc() {
        return dateDesc;
    }

    public void setDateDesc(String dateDesc) {
        this.dateDesc = dateDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // To add a field, write it here and read it at the same position in the Parcel
        // constructor; a mismatch shifts every later string without any error.
        dest.writeString(this.nickName);
        dest.writeString(this.phone);
        dest.writeString(this.city);
        dest.writeString(this.dateDesc);
    }

    /**
     * Null strings survive the round trip, because writeString and readString both carry null.
     */
    protected DailyInfoItem(Parcel in) {
        this.nickName = in.readString();
        this.phone = in.readString();
        this.city = in.readString();
        this.dateDesc = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name when it unmarshals the type, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<DailyInfoItem> CREATOR = new Creator<DailyInfoItem>() {
        @Override
        public DailyInfoItem createFromParcel(Parcel source) {
            return new DailyInfoItem(source);
        }

        // Parcel uses this for typed arrays; every slot starts as null.
        @Override
        public DailyInfoItem[] newArray(int size) {
            return new DailyInfoItem[size];
        }
    };
}
