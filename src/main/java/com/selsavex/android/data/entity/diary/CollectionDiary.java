/*
 * Describes a collected diary (id, type, cover, photo, house type and style, title) that fastjson
 * fills from JSON and that travels between Android components as a Parcelable. The DiaryType
 * IntDef limits type to 5 or 6 at compile time. The Parcel constructor enforces the same range at
 * runtime while reading. writeToParcel and the Parcel constructor both handle two ints and then
 * five strings in one fixed order.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;

import com.alibaba.fastjson.annotation.JSONField;

public class CollectionDiary implements Parcelable {

    public static final Creator<CollectionDiary> CREATOR = new Creator<CollectionDiary>() {
        @Override
        public CollectionDiary createFromParcel(Parcel source) {
            return new CollectionDiary(source);
        }

        @Override
        public CollectionDiary[] newArray(int size) {
            return new CollectionDiary[size];
        }
    };

    public static final int DIARY_TYPE_SYSTEM = 5;

    public static final int DIARY_TYPE_USER = 6;


    /**
     * The IntDef is checked by lint only. setType still stores whatever int it is given, and
     * getType returns a plain int with no such check on the result.
     */
    @IntDef({DIARY_TYPE_SYSTEM, DIARY_TYPE_USER})
    public @interface DiaryType {

    }

    @JSONField(name = "diary_id")
    private int id;
    @JSONField(name = "diary_type")
    private
    @DiaryType
    int type;
    @JSONField(name = "cover_url")
    private String coverUrl;
    @JSONField(name = "photo")
    private String photo;
    @JSONField(name = "house_type")
    private String houseType;
    @JSONField(name = "house_style")
    private String houseStyle;
    @JSONField(name = "title")
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(@DiaryType int type) {
        this.type = type;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getHouseStyle() {
        return houseStyle;
    }

    public void setHouseStyle(String houseStyle) {
        this.houseStyle = houseStyle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type as the raw int, even one outside 5 and 6, so the reading side is where the range
     * is applied. The order here must match the protected constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.coverUrl);
        dest.writeString(this.photo);
        dest.writeString(this.houseType);
        dest.writeString(this.houseStyle);
        dest.writeString(this.title);
    }

    /**
     * The public no-argument constructor gives fastjson a way to create the object before it fills
     * in the fields from JSON.
     */
    public CollectionDiary() {
    }

    /**
     * Reads id, then type, then the five strings, in writeToParcel's order.
     */
    protected CollectionDiary(Parcel in) {
        this.id = in.readInt();
        // Only 5 and 6 come back. Any other written type, including the 0 of an instance whose
        // type was never set, comes back as 0.
        switch (in.readInt()) {
            case DIARY_TYPE_SYSTEM:
                this.type = DIARY_TYPE_SYSTEM;
                break;
            case DIARY_TYPE_USER:
                this.type = DIARY_TYPE_USER;
                break;
            default:
                break;
        }

        this.coverUrl = in.readString();
        this.photo = in.readString();
        this.houseType = in.readString();
        this.houseStyle = in.readString();
        this.title = in.readString();
    }
}
