/*
 * Picture URL with width and height in pixels, mapped by fastjson and movable both as a
 * Serializable and as a Parcelable. The Parcel form writes url, width and height in that order,
 * and the Parcel constructor reads them in the same order; CREATOR uses that constructor.
 */
package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Picture URL and size in pixels; uploaded pictures go back to the server as this too.
 */
public class Picture implements Serializable, Parcelable {
    /**
     * A fixed version id keeps Java serialization compatible across builds as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @JSONField(name = "url")
    private String url;
    @JSONField(name = "width")
    private int width;
    /**
     * Width and height default to 0 when the JSON lacks them, so any aspect-ratio division must
     * guard against 0.
     */
    @JSONField(name = "height")
    private int height;

    public Picture() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected Picture(Parcel in) {
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Creator<Picture> CREATOR = new Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel source) {
            return new Picture(source);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };
}
