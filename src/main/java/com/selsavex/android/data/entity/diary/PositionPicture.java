/*
 * Describes one diary picture: its URL, size and position. fastjson fills it, and it is both
 * Serializable and Parcelable so it can travel inside DiaryItem either way. The Parcel form is
 * four values in a fixed order: url, width, height, position.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * position is the picture's index among all the diary's pictures; the viewer opens there.
 */
public class PositionPicture implements Serializable, Parcelable {
    /**
     * Held at 1 so that a serialized DiaryItem containing these pictures stays readable while the
     * fields do not change.
     */
    private static final long serialVersionUID = 1L;

    @JSONField(name = "url")
    private String url;
    /**
     * width and height are whatever the JSON gives, and they stay 0 when the keys are missing. A
     * caller that divides by them to get an aspect ratio must check for 0 first; for example, 800
     * by 600 gives 1.33, but 0 by 0 gives NaN.
     */
    @JSONField(name = "width")
    private int width;
    @JSONField(name = "height")
    private int height;
    /**
     * An index across all of the diary's pictures, so it is not necessarily the index within
     * whichever list holds this object.
     */
    @JSONField(name = "position")
    private int position;

    public PositionPicture() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.position);
    }

    /**
     * Reads back in write order. Swapping the width and height reads would compile and run but
     * flip the size.
     */
    protected PositionPicture(Parcel in) {
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.position = in.readInt();
    }

    public static final Creator<PositionPicture> CREATOR = new Creator<PositionPicture>() {
        @Override
        public PositionPicture createFromParcel(Parcel source) {
            return new PositionPicture(source);
        }

        @Override
        public PositionPicture[] newArray(int size) {
            return new PositionPicture[size];
        }
    };
}
