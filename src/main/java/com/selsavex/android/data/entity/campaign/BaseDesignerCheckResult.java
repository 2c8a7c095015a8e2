/*
 * Holds a status code read from the JSON key status_code and carries it between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor each handle only that one int, and
 * SnatchBidCheckResult calls both of them first, so the status code leads its parcel data.
 */
package com.selsavex.android.data.entity.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

public class BaseDesignerCheckResult extends BaseResult implements Parcelable {

    @JSONField(name = "status_code")
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only statusCode is written here, so the Parcel constructor must read exactly one int. A
        // new field has to be written and read at the same position on both sides.
        dest.writeInt(this.statusCode);
    }

    public BaseDesignerCheckResult() {
    }

    protected BaseDesignerCheckResult(Parcel in) {
        this.statusCode = in.readInt();
    }

    public static final Parcelable.Creator<BaseDesignerCheckResult> CREATOR = new Parcelable.Creator<BaseDesignerCheckResult>() {
        @Override
        public BaseDesignerCheckResult createFromParcel(Parcel source) {
            return new BaseDesignerCheckResult(source);
        }

        @Override
        public BaseDesignerCheckResult[] newArray(int size) {
            return new BaseDesignerCheckResult[size];
        }
    };
}
