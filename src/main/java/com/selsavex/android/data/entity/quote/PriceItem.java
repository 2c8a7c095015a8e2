/*
 * Pairs a line-item name with its price, both kept as strings, and is Parcelable so a quote can be
 * handed between Android components. writeToParcel and the Parcel constructor both use the order
 * name, then price.
 */
package com.selsavex.android.data.entity.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class PriceItem implements Parcelable {
    @JSONField(name = "name")
    private String name;
    /**
     * Kept as a String, so the text stays exactly as sent. Any arithmetic needs a parse first, and
     * that parse fails on a non-numeric value.
     */
    @JSONField(name = "price")
    private String price;

    public PriceItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.price);
    }

    protected PriceItem(Parcel in) {
        this.name = in.readString();
        this.price = in.readString();
    }

    public static final Creator<PriceItem> CREATOR = new Creator<PriceItem>() {
        @Override
        public PriceItem createFromParcel(Parcel source) {
            return new PriceItem(source);
        }

        @Override
        public PriceItem[] newArray(int size) {
            return new PriceItem[size];
        }
    };
}
