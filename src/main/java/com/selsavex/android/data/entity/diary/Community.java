/*
 * Holds the facts about a diary's residential community: location, building and property details,
 * fees and house layouts. fastjson parses these from the diary detail JSON, and the object passes
 * between Android components as a Parcelable. Most values stay the strings the server sends, so
 * nothing here parses numbers or converts units; only greeningRate is numeric. writeToParcel
 * writes the fields in declaration order and the Parcel constructor reads them back in that same
 * order, so a new field must be added at matching positions in both.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * The diary's residential community, sent with the diary detail.
 */
public class Community implements Parcelable {
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "city")
    private String city;
    @JSONField(name = "area")
    private String area;
    @JSONField(name = "building_category")
    private String buildingCategory;
    @JSONField(name = "property_type")
    private String propertyType;
    /**
     * The year is kept as a String, and nothing here parses it into a number.
     */
    @JSONField(name = "buildings_year")
    private String buildingsYear;
    @JSONField(name = "property_description")
    private String propertyDescription;
    @JSONField(name = "property_company")
    private String propertyCompany;
    /**
     * Yuan per square metre per month.
     */
    @JSONField(name = "property_fee")
    private String propertyFee;
    /**
     * Percent; 0 means none.
     */
    @JSONField(name = "greening_rate")
    private float greeningRate;
    /**
     * Like the other measures, this is a String, and no arithmetic is done on it here.
     */
    @JSONField(name = "area_ratio")
    private String areaRatio;
    @JSONField(name = "parking_space")
    private String parkingSpace;
    /**
     * Layouts in the community, each one a HouseStructure. The list stays null when the JSON omits
     * the key.
     */
    @JSONField(name = "house_structures")
    private ArrayList<HouseStructure> houseStructures;

    /**
     * fastjson creates the object through this no-argument constructor before it sets the
     * annotated fields.
     */
    public Community() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBuildingCategory() {
        return buildingCategory;
    }

    public void setBuildingCategory(String buildingCategory) {
        this.buildingCategory = buildingCategory;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getBuildingsYear() {
        return buildingsYear;
    }

    public void setBuildingsYear(String buildingsYear) {
        this.buildingsYear = buildingsYear;
    }

    public String getPropertyDescription() {
        return propertyDescription;
    }

    public void setPropertyDescription(String propertyDescription) {
        this.propertyDescription = propertyDescription;
    }

    public String getPropertyCompany() {
        return propertyCompany;
    }

    public void setPropertyCompany(String propertyCompany) {
        this.propertyCompany = propertyCompany;
    }

    public String getPropertyFee() {
        return propertyFee;
    }

    public void setPropertyFee(String propertyFee) {
        this.propertyFee = propertyFee;
    }

    /**
     * Returns 0 both when the JSON gives 0 and when it omits greening_rate, because a float field
     * defaults to 0. Callers cannot tell the two cases apart, and per the field note both mean
     * none.
     */
    public float getGreeningRate() {
        return greeningRate;
    }

    public void setGreeningRate(float greeningRate) {
        this.greeningRate = greeningRate;
    }

    public String getAreaRatio() {
        return areaRatio;
    }

    public void setAreaRatio(String areaRatio) {
        this.areaRatio = areaRatio;
    }

    public String getParkingSpace() {
        return parkingSpace;
    }

    public void setParkingSpace(String parkingSpace) {
        this.parkingSpace = parkingSpace;
    }

    public ArrayList<HouseStructure> getHouseStructures() {
        return houseStructures;
    }

    public void setHouseStructures(ArrayList<HouseStructure> houseStructures) {
        this.houseStructures = houseStructures;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.buildingCategory);
        dest.writeString(this.propertyType);
        dest.writeString(this.buildingsYear);
        dest.writeString(this.propertyDescription);
        dest.writeString(this.propertyCompany);
        dest.writeString(this.propertyFee);
        // The float is the eleventh value written. readFloat in the constructor must sit at the
        // same eleventh position.
        dest.writeFloat(this.greeningRate);
        dest.writeString(this.areaRatio);
        dest.writeString(this.parkingSpace);
        // A null houseStructures list is written as a length of -1 and read back as null, not as
        // an empty list.
        dest.writeTypedList(this.houseStructures);
    }

    /**
     * Reads twelve strings, one float and one list in write order. Swapping two readString calls
     * would raise no error; it would only put values into the wrong fields.
     */
    protected Community(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.buildingCategory = in.readString();
        this.propertyType = in.readString();
        this.buildingsYear = in.readString();
        this.propertyDescription = in.readString();
        this.propertyCompany = in.readString();
        this.propertyFee = in.readString();
        this.greeningRate = in.readFloat();
        this.areaRatio = in.readString();
        this.parkingSpace = in.readString();
        // HouseStructure.CREATOR rebuilds each element of the list.
        this.houseStructures = in.createTypedArrayList(HouseStructure.CREATOR);
    }

    /**
     * The framework finds this CREATOR by name to rebuild a Community from a Parcel, including
     * when it is nested inside other parcelled objects.
     */
    public static final Creator<Community> CREATOR = new Creator<Community>() {
        @Override
        public Community createFromParcel(Parcel source) {
            return new Community(source);
        }

        @Override
        public Community[] newArray(int size) {
            return new Community[size];
        }
    };
}
