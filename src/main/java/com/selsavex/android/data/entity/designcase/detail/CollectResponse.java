/*
 * Holds a server reply about collecting a design case. fastjson fills the three fields from the
 * JSON keys named in the annotations, and the Parcelable methods copy them across Android Parcels.
 * writeToParcel and the Parcel constructor must keep one field order, which is total count, then
 * flag, then case id. That order differs from the declaration order, so a new field has to be
 * added at the same point in both methods.
 */
package com.selsavex.android.data.entity.designcase.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class CollectResponse implements Parcelable {
    @JSONField(name = "has_added")
    private boolean isCollected;
    @JSONField(name = "total_count")
    private String totalCount;
    @JSONField(name = "design_case_id")
    private String designCaseId;

    public CollectResponse() {
    }

    public String getDesignCaseId() {
        return designCaseId;
    }

    public void setDesignCaseId(String designCaseId) {
        this.designCaseId = designCaseId;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.totalCount);
        // The boolean travels as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isCollected ? (byte) 1 : (byte) 0);
        dest.writeString(this.designCaseId);
    }

    protected CollectResponse(Parcel in) {
        this.totalCount = in.readString();
        this.isCollected = in.readByte() != 0;
        this.designCaseId = in.readString();
    }

    public static final Parcelable.Creator<CollectResponse> CREATOR = new Parcelable.Creator<CollectResponse>() {
        @Override
        public CollectResponse createFromParcel(Parcel source) {
            return new CollectResponse(source);
        }

        @Override
        public CollectResponse[] newArray(int size) {
            return new CollectResponse[size];
        }
    };
}
