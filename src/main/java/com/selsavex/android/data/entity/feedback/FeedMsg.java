/*
 * Holds one message of the feedback conversation: who sent it, the text, the time and any attached
 * pictures. fastjson parses it, and it passes between components as a Parcelable. writeToParcel
 * and the Parcel constructor handle the fields in the same order: type, content, time, images.
 */
package com.selsavex.android.data.entity.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Picture;

import java.util.ArrayList;

/**
 * One message of the feedback conversation. type 0 is the user's, 1 the reply.
 */
public class FeedMsg implements Parcelable {
    /**
     * An int flag; nothing here checks it against the two values named in the class note, so any
     * other number passes through unchanged.
     */
    @JSONField(name = "type")
    private int type;
    @JSONField(name = "content")
    private String content;
    /**
     * The time is kept as the server's string, with no parsing or time zone handling here.
     */
    @JSONField(name = "time")
    private String time;
    @JSONField(name = "images")
    private ArrayList<Picture> images;

    public FeedMsg() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<Picture> getImages() {
        return images;
    }

    public void setImages(ArrayList<Picture> images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.content);
        dest.writeString(this.time);
        // A null images list is written as a length of -1 and comes back as null; an empty list
        // comes back empty.
        dest.writeTypedList(this.images);
    }

    protected FeedMsg(Parcel in) {
        this.type = in.readInt();
        this.content = in.readString();
        this.time = in.readString();
        // Picture.CREATOR rebuilds each attached picture.
        this.images = in.createTypedArrayList(Picture.CREATOR);
    }

    public static final Creator<FeedMsg> CREATOR = new Creator<FeedMsg>() {
        @Override
        public FeedMsg createFromParcel(Parcel source) {
            return new FeedMsg(source);
        }

        @Override
        public FeedMsg[] newArray(int size) {
            return new FeedMsg[size];
        }
    };
}
