package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Base of the paged results. Subclasses call super.writeToParcel first, then write their list.
 */
public class BaseRecordsResult extends BaseResult implements Parcelable {

    @JSONField(name = "total", alternateNames = {"total_records"})
    private int total;

    public BaseRecordsResult() {
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order: status, message, total, as the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.message);
        dest.writeInt(this.total);
    }

    protected BaseRecordsResult(Parcel in) {
        this.status = in.readString();
        this.message = in.readString();
        this.total = in.readInt();
    }
}
