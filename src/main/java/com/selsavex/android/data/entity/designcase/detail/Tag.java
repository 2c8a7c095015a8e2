/*
 * Describes a product tag pinned at a point on a design case picture. fastjson fills it, and it
 * passes between components as a Parcelable. The fields are written in the order x, y, title,
 * product and read back in that same order.
 */
package com.selsavex.android.data.entity.designcase.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Product;

/**
 * A product tag on a picture at (x, y).
 */
public class Tag implements Parcelable {
    /**
     * x and y are taken from the JSON as they come, and they stay 0 when the keys are missing.
     * Nothing here checks them against the picture size.
     */
    @JSONField(name = "x")
    private int x;
    @JSONField(name = "y")
    private int y;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "product")
    private Product product;

    /**
     * fastjson builds instances through this no-argument constructor, then sets the fields. The
     * Parcel constructor below is separate.
     */
    public Tag() {
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.x);
        dest.writeInt(this.y);
        dest.writeString(this.title);
        // The nested Product is parcelled through its own Parcelable code, and a null product
        // round-trips as null.
        dest.writeParcelable(this.product, flags);
    }

    protected Tag(Parcel in) {
        this.x = in.readInt();
        this.y = in.readInt();
        this.title = in.readString();
        // Product's class loader is passed so that the class name stored by writeParcelable can be
        // resolved when the value is rebuilt.
        this.product = in.readParcelable(Product.class.getClassLoader());
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
