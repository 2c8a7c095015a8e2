/*
 * Wraps a page of design case items on top of the shared fields of BaseRecordsResult and makes the
 * whole page Parcelable. The superclass writes and reads its own fields first and the records list
 * follows. The super calls must stay ahead of the list handling in both directions, or the fields
 * are read from the wrong position.
 */
package com.selsavex.android.data.entity.works;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

public class DesignCaseListResult extends BaseRecordsResult implements Parcelable {
    private List<DesignCaseItem> records;

    public DesignCaseListResult() {
    }

    public List<DesignCaseItem> getRecords() {
        return records;
    }

    public void setRecords(List<DesignCaseItem> records) {
        this.records = records;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * super(in) must consume the base fields before the list is read; each element is rebuilt
     * through DesignCaseItem.CREATOR.
     */
    protected DesignCaseListResult(Parcel in) {
        super(in);
        records = in.createTypedArrayList(DesignCaseItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(records);
    }

    public static final Creator<DesignCaseListResult> CREATOR = new Creator<DesignCaseListResult>() {
        @Override
        public DesignCaseListResult createFromParcel(Parcel in) {
            return new DesignCaseListResult(in);
        }

        @Override
        public DesignCaseListResult[] newArray(int size) {
            return new DesignCaseListResult[size];
        }
    };
}
