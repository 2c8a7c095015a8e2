/*
 * Two-string label, category name and label name, that fastjson reads from snake_case keys and
 * that is sent across Android components as a Parcelable. Write and read order must stay
 * categoryName, then labelName.
 */
package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A label on a diary or other item, such as "户型：三居".
 */
public class Label implements Parcelable {
    @JSONField(name = "category_name")
    private String categoryName;
    @JSONField(name = "label_name")
    private String labelName;

    public Label() {
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryName);
        dest.writeString(this.labelName);
    }

    /**
     * Reads in the order writeToParcel wrote. Both fields are strings, so swapping the two reads
     * would silently swap category and label.
     */
    protected Label(Parcel in) {
        this.categoryName = in.readString();
        this.labelName = in.readString();
    }

    /**
     * Android finds this public static CREATOR by name when it unmarshals a Label from a Parcel.
     */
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
