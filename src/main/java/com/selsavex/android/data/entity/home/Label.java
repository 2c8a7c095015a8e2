/*
 * Describes a tab label that can hold child labels of its own type, nested to any depth and
 * parcelled recursively. Serialization by property name goes through the getters and setters.
 * writeToParcel mirrors the Parcel constructor in the order id, categoryId, name, image, subLabel.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.Picture;

import java.util.ArrayList;

/**
 * A strategy tab label, with optional child labels. The filter request serializes it by property
 * name (id then becomes label_ids), so no JSONField.
 */
public class Label implements Parcelable {
    private int id;
    private int categoryId;
    private String name;
    private Picture image;
    /**
     * Null when no children were given; the empty constructor leaves it null, and a null list
     * stays null after a parcel round trip.
     */
    private ArrayList<Label> subLabel;

    public Label() {
    }

    public Label(int id, int categoryId, String name, Picture image, ArrayList<Label> subLabel) {
        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
        this.image = image;
        this.subLabel = subLabel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Picture getImage() {
        return image;
    }

    public void setImage(Picture image) {
        this.image = image;
    }

    public ArrayList<Label> getSubLabel() {
        return subLabel;
    }

    public void setSubLabel(ArrayList<Label> subLabel) {
        this.subLabel = subLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.categoryId);
        dest.writeString(this.name);
        dest.writeParcelable(this.image, flags);
        // writeTypedList calls writeToParcel on each child, so a tree of labels is written depth
        // first. The tree must hold no cycle, since each level recurses into the next.
        dest.writeTypedList(this.subLabel);
    }

    protected Label(Parcel in) {
        this.id = in.readInt();
        this.categoryId = in.readInt();
        this.name = in.readString();
        this.image = in.readParcelable(Picture.class.getClassLoader());
        // Label.CREATOR is reused for the children, so each nested level is read by this same
        // constructor.
        this.subLabel = in.createTypedArrayList(Label.CREATOR);
    }

    public static final Creator<Label> CREATOR = new Creator<Label>() {
        @Override
        public Label createFromParcel(Parcel source) {
            return new Label(source);
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    };
}
