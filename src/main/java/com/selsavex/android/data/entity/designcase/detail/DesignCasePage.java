/*
 * Holds one picture of a design case as fastjson parses it, and lets that picture travel between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor form a pair: the
 * constructor reads the fields back in exactly the order they were written, so both must change
 * together. The nested Picture, Tag and Comment values go through their own Parcelable code.
 */
package com.selsavex.android.data.entity.designcase.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Picture;

import java.util.ArrayList;

/**
 * One picture of a case, with its product tags, description and latest comments.
 */
public class DesignCasePage implements Parcelable {
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "picture")
    private Picture picture;
    @JSONField(name = "tags")
    private ArrayList<Tag> tags;
    @JSONField(name = "description")
    private String description;
    /**
     * The latest few.
     */
    @JSONField(name = "comments")
    private ArrayList<Comment> comments;
    /**
     * This is the full count, while comments holds only the latest few, so the size of comments is
     * not the total.
     */
    @JSONField(name = "comment_total_count")
    private int commentTotalCount;

    public DesignCasePage() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    public int getCommentTotalCount() {
        return commentTotalCount;
    }

    public void setCommentTotalCount(int commentTotalCount) {
        this.commentTotalCount = commentTotalCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // writeParcelable stores the class name before the content. A null picture is written as a
        // null name and read back as null.
        dest.writeParcelable(this.picture, flags);
        dest.writeTypedList(this.tags);
        dest.writeString(this.description);
        dest.writeTypedList(this.comments);
        dest.writeInt(this.commentTotalCount);
    }

    protected DesignCasePage(Parcel in) {
        this.id = in.readString();
        // Passing Picture's class loader lets readParcelable find the concrete class whose name
        // was stored in the parcel.
        this.picture = in.readParcelable(Picture.class.getClassLoader());
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.description = in.readString();
        this.comments = in.createTypedArrayList(Comment.CREATOR);
        // commentTotalCount is last in both methods. A new field must be added at the same
        // position on each side, or every later read picks up the wrong value.
        this.commentTotalCount = in.readInt();
    }

    /**
     * Parcel looks up this public static CREATOR to rebuild instances, and newArray lets the
     * framework allocate typed arrays.
     */
    public static final Creator<DesignCasePage> CREATOR = new Creator<DesignCasePage>() {
        @Override
        public DesignCasePage createFromParcel(Parcel source) {
            return new DesignCasePage(source);
        }

        @Override
        public DesignCasePage[] newArray(int size) {
            return new DesignCasePage[size];
        }
    };
}
