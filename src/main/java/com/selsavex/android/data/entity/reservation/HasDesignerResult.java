/*
 * Wraps one has_designer flag from JSON and makes it Parcelable. The field is public and also has
 * an isHasDesigner/setHasDesigner accessor pair.
 */
package com.selsavex.android.data.entity.reservation;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class HasDesignerResult implements Parcelable {
    @JSONField(name = "has_designer")
    public boolean hasDesigner;

    public HasDesignerResult() {
    }

    protected HasDesignerResult(Parcel in) {
        // Parcel is read here as a byte, so the flag travels as one: writeToParcel stores 1 for
        // true and 0 for false, and any nonzero byte reads back as true.
        hasDesigner = in.readByte() != 0;
    }

    public static final Creator<HasDesignerResult> CREATOR = new Creator<HasDesignerResult>() {
        @Override
        public HasDesignerResult createFromParcel(Parcel in) {
            return new HasDesignerResult(in);
        }

        @Override
        public HasDesignerResult[] newArray(int size) {
            return new HasDesignerResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte)(hasDesigner ? 1:0));
    }

    public boolean isHasDesigner() {
        return hasDesigner;
    }

    public void setHasDesigner(boolean hasDesigner) {
        this.hasDesigner = hasDesigner;
    }
}
