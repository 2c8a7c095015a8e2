/*
 * Describes one house layout of a community: its name, type and cover picture URL. fastjson parses
 * it, and it passes through Parcels inside Community's houseStructures list. Its three strings are
 * written and read back in the same order: name, type, coverUrl.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class HouseStructure implements Parcelable {
    @JSONField(name = "name")
    private String name;
    /**
     * Such as 三室两厅.
     */
    @JSONField(name = "type")
    private String type;
    /**
     * A URL string exactly as the server sends it; nothing here checks or loads it.
     */
    @JSONField(name = "cover_url")
    private String coverUrl;

    public HouseStructure() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.coverUrl);
    }

    /**
     * Any of the three strings comes back null if it was null when written, because writeString
     * keeps nulls.
     */
    protected HouseStructure(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
        this.coverUrl = in.readString();
    }

    /**
     * Community's Parcel constructor uses this CREATOR to rebuild each element of its list.
     */
    public static final Creator<HouseStructure> CREATOR = new Creator<HouseStructure>() {
        @Override
        public HouseStructure createFromParcel(Parcel source) {
            return new HouseStructure(source);
        }

        @Override
        public HouseStructure[] newArray(int size) {
            return new HouseStructure[size];
        }
    };
}
