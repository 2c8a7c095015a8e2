/*
 * Stores the counts of rooms, parlours, kitchens, toilets and balconies for a house layout, mapped
 * from snake_case JSON keys. The object is Parcelable as five consecutive ints. The Parcel
 * constructor and writeToParcel share one fixed order. Because all five values are ints, swapping
 * two of them would not fail; it would silently put counts into the wrong fields.
 */
package com.selsavex.android.data.entity.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class HouseStyleDetail implements Parcelable {

    /**
     * All five counts are primitives, so any key missing from the JSON leaves its field at 0.
     */
    @JSONField(name = "room_number")
    private int roomNumber;
    @JSONField(name = "parlour_number")
    private int parlourNumber;
    @JSONField(name = "kitchen_number")
    private int kitchenNumber;
    @JSONField(name = "toilet_number")
    private int toiletNumber;
    @JSONField(name = "balcony_number")
    private int balconyNumber;

    public HouseStyleDetail() {
    }

    /**
     * Reads room, parlour, kitchen, toilet, balcony in that order. For example, a layout of 3
     * rooms, 2 parlours, 1 kitchen, 2 toilets and 1 balcony is written as 3,2,1,2,1 and must be
     * read back in the same sequence.
     */
    protected HouseStyleDetail(Parcel in) {
        roomNumber = in.readInt();
        parlourNumber = in.readInt();
        kitchenNumber = in.readInt();
        toiletNumber = in.readInt();
        balconyNumber = in.readInt();
    }

    public static final Creator<HouseStyleDetail> CREATOR = new Creator<HouseStyleDetail>() {
        @Override
        public HouseStyleDetail createFromParcel(Parcel in) {
            return new HouseStyleDetail(in);
        }

        @Override
        public HouseStyleDetail[] newArray(int size) {
            return new HouseStyleDetail[size];
        }
    };

    public int getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(int roomNumber) {
        this.roomNumber = roomNumber;
    }

    public int getParlourNumber() {
        return parlourNumber;
    }

    public void setParlourNumber(int parlourNumber) {
        this.parlourNumber = parlourNumber;
    }

    public int getKitchenNumber() {
        return kitchenNumber;
    }

    public void setKitchenNumber(int kitchenNumber) {
        this.kitchenNumber = kitchenNumber;
    }

    public int getToiletNumber() {
        return toiletNumber;
    }

    public void setToiletNumber(int toiletNumber) {
        this.toiletNumber = toiletNumber;
    }

    public int getBalconyNumber() {
        return balconyNumber;
    }

    public void setBalconyNumber(int balconyNumber) {
        this.balconyNumber = balconyNumber;
    }

    /**
     * Must mirror the constructor's read order exactly; a new count has to be added at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(roomNumber);
        dest.writeInt(parlourNumber);
        dest.writeInt(kitchenNumber);
        dest.writeInt(toiletNumber);
        dest.writeInt(balconyNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
