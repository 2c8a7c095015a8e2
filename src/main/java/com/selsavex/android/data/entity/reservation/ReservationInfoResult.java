/*
 * Holds the data a reservation form is built from. This covers the phone city, a Designer,
 * selectable budget strings and decoration TimeLabel entries, a daily bid quantity, a list of
 * DailyInfoItem bid details, and defaults for time, area and budget. fastjson fills the fields
 * through their JSONField keys and builds nested TimeLabel objects from decoration_time_list and
 * default_time. The whole tree is Parcelable: writeToParcel hands nested objects to the Designer,
 * TimeLabel and DailyInfoItem writers, and the Parcel constructor reads back the same nine values
 * in the same order.
 */
package com.selsavex.android.data.entity.reservation;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.DailyInfoItem;

import java.util.List;

public class ReservationInfoResult implements Parcelable {
    @JSONField(name = "phone_city")
    private String phoneCity;
    private com.selsavex.android.data.entity.Designer designer;
    @JSONField(name = "budget_list")
    private String[] budgetList;
    @JSONField(name = "decoration_time_list")
    private List<TimeLabel> decorationTimeList;
    /**
     * The field name differs from its JSON key, daily_bid_qty; the annotation is what links the
     * two.
     */
    @JSONField(name = "daily_bid_qty")
    private int bidQty;
    @JSONField(name = "bid_detail_list")
    private List<DailyInfoItem> bidDetailList;
    /**
     * A separate TimeLabel object, not an index into decorationTimeList; nothing here checks that
     * it matches one of that list's entries.
     */
    @JSONField(name = "default_time")
    private TimeLabel defaultTimeLabel;
    @JSONField(name = "default_area")
    private String defaultArea;
    @JSONField(name = "default_budget")
    private String defaultBudget;

    public ReservationInfoResult() {
    }

    public String getPhoneCity() {
        return phoneCity;
    }

    public void setPhoneCity(String phoneCity) {
        this.phoneCity = phoneCity;
    }

    public com.selsavex.android.data.entity.Designer getDesigner() {
        return designer;
    }

    public void setDesigner(com.selsavex.android.data.entity.Designer designer) {
        this.designer = designer;
    }

    public String[] getBudgetList() {
        return budgetList;
    }

    public void setBudgetList(String[] budgetList) {
        this.budgetList = budgetList;
    }

    public List<TimeLabel> getDecorationTimeList() {
        return decorationTimeList;
    }

    public void setDecorationTimeList(List<TimeLabel> decorationTimeList) {
        this.decorationTimeList = decorationTimeList;
    }

    public int getBidQty() {
        return bidQty;
    }

    public void setBidQty(int bidQty) {
        this.bidQty = bidQty;
    }

    public List<DailyInfoItem> getBidDetailList() {
        return bidDetailList;
    }

    public void setBidDetailList(List<DailyInfoItem> bidDetailList) {
        this.bidDetailList = bidDetailList;
    }

    public TimeLabel getDefaultTimeLabel() {
        return defaultTimeLabel;
    }

    public void setDefaultTimeLabel(TimeLabel defaultTimeLabel) {
        this.defaultTimeLabel = defaultTimeLabel;
    }

    public String getDefaultArea() {
        return defaultArea;
    }

    public void setDefaultArea(String defaultArea) {
        this.defaultArea = defaultArea;
    }

    public String getDefaultBudget() {
        return defaultBudget;
    }

    public void setDefaultBudget(String defaultBudget) {
        this.defaultBudget = defaultBudget;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order: phoneCity, designer, budgetList, decorationTimeList, bidQty, bidDetailList,
     * defaultTimeLabel, defaultArea, defaultBudget. writeParcelable stores each object's class
     * name, while writeTypedList stores element data only, so the reader must use the matching
     * CREATOR for each list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phoneCity);
        dest.writeParcelable(this.designer, flags);
        dest.writeStringArray(this.budgetList);
        dest.writeTypedList(this.decorationTimeList);
        dest.writeInt(this.bidQty);
        dest.writeTypedList(this.bidDetailList);
        dest.writeParcelable(this.defaultTimeLabel, flags);
        dest.writeString(this.defaultArea);
        dest.writeString(this.defaultBudget);
    }

    /**
     * Reads the nine values in writeToParcel's order. Typed lists are rebuilt through
     * TimeLabel.CREATOR and DailyInfoItem.CREATOR, and single objects through readParcelable with
     * their class loader. Any array, list or object written as null comes back as null.
     */
    protected ReservationInfoResult(Parcel in) {
        this.phoneCity = in.readString();
        this.designer = in.readParcelable(com.selsavex.android.data.entity.Designer.class.getClassLoader());
        this.budgetList = in.createStringArray();
        this.decorationTimeList = in.createTypedArrayList(TimeLabel.CREATOR);
        this.bidQty = in.readInt();
        this.bidDetailList = in.createTypedArrayList(DailyInfoItem.CREATOR);
        this.defaultTimeLabel = in.readParcelable(TimeLabel.class.getClassLoader());
        this.defaultArea = in.readString();
        this.defaultBudget = in.readString();
    }

    public static final Creator<ReservationInfoResult> CREATOR = new Creator<ReservationInfoResult>() {
        @Override
        public ReservationInfoResult createFromParcel(Parcel source) {
            return new ReservationInfoResult(source);
        }

        @Override
        public ReservationInfoResult[] newArray(int size) {
            return new ReservationInfoResult[size];
        }
    };

    /**
     * An id and display-name pair from label_id and label_name. It is used both as an element of
     * decorationTimeList and as defaultTimeLabel, and is Parcelable as an int followed by a
     * string.
     */
    public static class TimeLabel implements Parcelable {
        @JSONField(name = "label_id")
        public int labelId;
        @JSONField(name = "label_name")
        public String labelName;

        public TimeLabel() {
        }

        /**
         * Reads labelId, then labelName, matching writeToParcel; reversing them would read string
         * data as an int.
         */
        protected TimeLabel(Parcel in) {
            labelId = in.readInt();
            labelName = in.readString();
        }

        public static final Creator<TimeLabel> CREATOR = new Creator<TimeLabel>() {
            @Override
            public TimeLabel createFromParcel(Parcel in) {
                return new TimeLabel(in);
            }

            @Override
            public TimeLabel[] newArray(int size) {
                return new TimeLabel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(labelId);
            dest.writeString(labelName);
        }

        /**
         * Returns only labelName, so converting a TimeLabel to text shows just its name. The
         * method returns null when labelName is unset.
         */
        @Override
        public String toString() {
            return labelName;
        }
    }
}
