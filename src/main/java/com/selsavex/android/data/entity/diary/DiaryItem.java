/*
 * Holds one entry of an operational diary: its text, decoration level, days spent, counts, like
 * state and pictures. fastjson fills it from the JSON keys named in the annotations. Because it
 * implements both Serializable and Parcelable, it can go into a Bundle either way. Java
 * serialization covers every instance field here, including the PositionPicture values, which are
 * Serializable too. The Parcelable pair writes and reads the fields in one fixed order, so the
 * Parcel constructor must mirror writeToParcel field for field.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of an operational diary. The diary player passes it with Bundle.putSerializable.
 */
public class DiaryItem implements Serializable, Parcelable {
    /**
     * Fixed at 1, so serialized forms stay readable across builds as long as the fields stay
     * compatible. Changing it makes older serialized entries fail to load.
     */
    private static final long serialVersionUID = 1L;

    @JSONField(name = "id")
    private int id;
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "decorate_level")
    private String decorateLevel;
    /**
     * Days spent on this level.
     */
    @JSONField(name = "pending_time")
    private int pendingTime;
    /**
     * The server's string is kept as is, and no date parsing happens here.
     */
    @JSONField(name = "modify_date")
    private String modifyDate;
    @JSONField(name = "like_count")
    private int likeCount;
    /**
     * Records whether the current user liked this entry. In a Parcel it is stored as a single
     * byte.
     */
    @JSONField(name = "is_like")
    private boolean isLike;
    @JSONField(name = "comment_count")
    private int commentCount;
    /**
     * The large picture.
     */
    @JSONField(name = "image")
    private PositionPicture image;
    /**
     * The other, small pictures.
     */
    @JSONField(name = "image_list")
    private ArrayList<PositionPicture> imageList;

    public DiaryItem() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDecorateLevel() {
        return decorateLevel;
    }

    public void setDecorateLevel(String decorateLevel) {
        this.decorateLevel = decorateLevel;
    }

    public int getPendingTime() {
        return pendingTime;
    }

    public void setPendingTime(int pendingTime) {
        this.pendingTime = pendingTime;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLike() {
        return isLike;
    }

    /**
     * This sets only the flag; likeCount is not adjusted here, so a caller that toggles a like
     * must update the count itself.
     */
    public void setIsLike(boolean like) {
        this.isLike = like;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public PositionPicture getImage() {
        return image;
    }

    public void setImage(PositionPicture image) {
        this.image = image;
    }

    public ArrayList<PositionPicture> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<PositionPicture> imageList) {
        this.imageList = imageList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.content);
        dest.writeString(this.decorateLevel);
        dest.writeInt(this.pendingTime);
        dest.writeString(this.modifyDate);
        dest.writeInt(this.likeCount);
        // The boolean goes out as byte 1 or 0, and the constructor turns any non-zero byte back
        // into true.
        dest.writeByte((byte) (this.isLike ? 1 : 0));
        dest.writeInt(this.commentCount);
        // image is one nested Parcelable written with its class name. imageList is a typed list
        // written without class names and read back with PositionPicture.CREATOR. A null list
        // comes back as null.
        dest.writeParcelable(this.image, flags);
        dest.writeTypedList(this.imageList);
    }

    protected DiaryItem(Parcel in) {
        this.id = in.readInt();
        this.content = in.readString();
        this.decorateLevel = in.readString();
        this.pendingTime = in.readInt();
        this.modifyDate = in.readString();
        this.likeCount = in.readInt();
        this.isLike = in.readByte() != 0;
        this.commentCount = in.readInt();
        // PositionPicture's class loader lets readParcelable resolve the class name that
        // writeParcelable stored.
        this.image = in.readParcelable(PositionPicture.class.getClassLoader());
        this.imageList = in.createTypedArrayList(PositionPicture.CREATOR);
    }

    /**
     * Parcel uses this CREATOR when a DiaryItem is read back; the Serializable path does not use
     * it.
     */
    public static final Creator<DiaryItem> CREATOR = new Creator<DiaryItem>() {
        @Override
        public DiaryItem createFromParcel(Parcel source) {
            return new DiaryItem(source);
        }

        @Override
        public DiaryItem[] newArray(int size) {
            return new DiaryItem[size];
        }
    };
}
