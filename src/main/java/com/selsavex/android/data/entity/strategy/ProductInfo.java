/*
 * Product attributes parsed by fastjson: brand, characteristic, habitat, model, size and unit, all
 * strings. It is Parcelable so it can pass between Android components. writeToParcel writes the
 * six strings, and CREATOR hands a Parcel to the protected constructor, which reads them back.
 */
package com.selsavex.android.data.entity.strategy;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class ProductInfo implements Parcelable {
    @JSONField(name = "brand")
    private String brand;
    @JSONField(name = "characteristic")
    private String characteristic;
    /**
     * Place of origin.
     */
    @JSONField(name = "habitat")
    private String habitat;
    @JSONField(name = "model")
    private String model;
    @JSONField(name = "size")
    private String size;
    @JSONField(name = "unit")
    private String unit;

    /**
     * Lets fastjson build an empty instance and then set the six fields.
     */
    public ProductInfo() {
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(String characteristic) {
        this.characteristic = characteristic;
    }

    public String getHabitat() {
        return habitat;
    }

    public void setHabitat(String habitat) {
        this.habitat = habitat;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order brand, characteristic, habitat, model, size, unit. The Parcel
     * constructor reads by position, not by name, so both lists must keep the same order and
     * length, or each later field gets its neighbour's value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brand);
        dest.writeString(this.characteristic);
        dest.writeString(this.habitat);
        dest.writeString(this.model);
        dest.writeString(this.size);
        dest.writeString(this.unit);
    }

    /**
     * Reached through CREATOR. A null string written out is read back as null.
     */
    protected ProductInfo(Parcel in) {
        this.brand = in.readString();
        this.characteristic = in.readString();
        this.habitat = in.readString();
        this.model = in.readString();
        this.size = in.readString();
        this.unit = in.readString();
    }

    /**
     * Android looks up this static field by name when it recreates the object; newArray lets it
     * allocate typed arrays.
     */
    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel source) {
            return new ProductInfo(source);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };
}
