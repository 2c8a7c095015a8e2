package com.selsavex.android.data.entity.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Check result for a snatch bid. It adds score and organization fields to the status code held by
 * BaseDesignerCheckResult.
 */
public class SnatchBidCheckResult extends BaseDesignerCheckResult implements Parcelable {

    @JSONField(name = "designer_score")
    private int designerScore;
    @JSONField(name = "consume_score")
    private int consumeScore;
    @JSONField(name = "organization_id")
    private int organizationId;
    @JSONField(name = "organization_name")
    private String organizationName;

    public int getDesignerScore() {
        return designerScore;
    }

    public void setDesignerScore(int designerScore) {
        this.designerScore = designerScore;
    }

    public int getConsumeScore() {
        return consumeScore;
    }

    public void setConsumeScore(int consumeScore) {
        this.consumeScore = consumeScore;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public SnatchBidCheckResult() {
    }

    /**
     * Reads the parent's status code, then designerScore, consumeScore, organizationId and
     * organizationName, mirroring writeToParcel. The two sides must stay in step.
     */
    protected SnatchBidCheckResult(Parcel in) {
        super(in);
        this.designerScore = in.readInt();
        this.consumeScore = in.readInt();
        this.organizationId = in.readInt();
        this.organizationName = in.readString();
    }

    public static final Parcelable.Creator<SnatchBidCheckResult> CREATOR = new Parcelable.Creator<SnatchBidCheckResult>() {
        @Override
        public SnatchBidCheckResult createFromParcel(Parcel source) {
            return new SnatchBidCheckResult(source);
        }

        @Override
        public SnatchBidCheckResult[] newArray(int size) {
            return new SnatchBidCheckResult[size];
        }
    };

    /**
     * Writes the parent's status code and then the four fields of this class in a fixed order. A
     * new field must be added at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.designerScore);
        dest.writeInt(this.consumeScore);
        dest.writeInt(this.organizationId);
        dest.writeString(this.organizationName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
