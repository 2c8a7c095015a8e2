/*
 * Holds a quote as a total-price string plus a list of PriceItem lines, parsed by fastjson. It is
 * Parcelable, so it can travel with its lines between Android components. The parcel layout is
 * totalPrice, then the typed list.
 */
package com.selsavex.android.data.entity.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class QuoteInfo implements Parcelable {
    @JSONField(name = "total_price")
    private String totalPrice;
    @JSONField(name = "price_list")
    private List<PriceItem> priceList;

    public QuoteInfo() {
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<PriceItem> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<PriceItem> priceList) {
        this.priceList = priceList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.totalPrice);
        // Each PriceItem writes itself into the parcel. createTypedArrayList returns an ArrayList,
        // or null for a null list, so after a round trip priceList is an ArrayList whatever List
        // type was set.
        dest.writeTypedList(this.priceList);
    }

    protected QuoteInfo(Parcel in) {
        this.totalPrice = in.readString();
        this.priceList = in.createTypedArrayList(PriceItem.CREATOR);
    }

    public static final Creator<QuoteInfo> CREATOR = new Creator<QuoteInfo>() {
        @Override
        public QuoteInfo createFromParcel(Parcel source) {
            return new QuoteInfo(source);
        }

        @Override
        public QuoteInfo[] newArray(int size) {
            return new QuoteInfo[size];
        }
    };
}
