/*
 * Holds one entry of a score history, parsed by fastjson from the message, score and create_time
 * keys and kept as strings. It can also travel in a Parcel. writeToParcel writes the three strings
 * in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads them back
 * in that same order.
 */
package com.selsavex.android.data.entity.score;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class ScoreRecordItem implements Parcelable {
    @JSONField(name = "message")
    private String message;
    /**
     * Signed, such as +10.
     */
    @JSONField(name = "score")
    private String score;
    @JSONField(name = "create_time")
    private String createTime;

    /**
     * Lets fastjson create an empty instance before it fills the annotated fields.
     */
    public ScoreRecordItem() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order message, score, createTime must match the Parcel constructor below. A Parcel is
     * read by position, so a field added in one place and not the other shifts every later value
     * into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.score);
        dest.writeString(this.createTime);
    }

    protected ScoreRecordItem(Parcel in) {
        this.message = in.readString();
        this.score = in.readString();
        this.createTime = in.readString();
    }

    public static final Creator<ScoreRecordItem> CREATOR = new Creator<ScoreRecordItem>() {
        @Override
        public ScoreRecordItem createFromParcel(Parcel source) {
            return new ScoreRecordItem(source);
        }

        @Override
        public ScoreRecordItem[] newArray(int size) {
            return new ScoreRecordItem[size];
        }
    };
}
