/*
 * Holds a freeze-state reply that fastjson fills from JSON, with each JSONField name mapping a
 * snake_case key to a field, and carries it between Android components as a Parcelable. The
 * freezeStatus int drives the two derived checks, isFreeze and isPunishFreeze, by comparing it
 * with the state constants declared at the top. Scores, organization data and the reason text are
 * plain stored values with getters and setters. The Parcel constructor and writeToParcel handle
 * the same eight fields in the same order (two strings, four ints, two strings), so the two must
 * be changed together.
 */
package com.selsavex.android.data.entity.designcase.ponits;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class FreezeStateResponse implements Parcelable {

    /**
     * 正常状态(解封)
     */
    public static final int UN_FREEZE_STATE = 0;

    /**
     * 主动申请冻结状态
     */
    public static final int INITIATIVE_FREEZE_STATE = 1;

    /**
     * 处罚冻结状态
     */
    public static final int PUNISH_FREEZE_STATE = 2;

    /**
     * 无产品冻结状态
     */
    public static final int NO_PRODUCT_FREEZE_STATE = 3;

    private String status;

    private String message;

    @JSONField(name = "designer_score")
    private int designerScore;

    @JSONField(name = "consume_score")
    private int consumeScore;

    /**
     * 0:正常状态
     * 1:主动申请冻结
     * 2:处罚冻结
     */
    @JSONField(name = "freeze_status")
    private int freezeStatus;

    @JSONField(name = "organization_id")
    private int organizationId;

    @JSONField(name = "organization_name")
    private String organizationName;

    @JSONField(name = "freeze_reason")
    private String freezeReason;


    /**
     * The public no-argument constructor gives fastjson a way to create the object before it fills
     * in the fields from JSON.
     */
    public FreezeStateResponse() {
    }

    /**
     * Any positive status counts as frozen, so 1, 2 and 3 all return true, and so would any larger
     * value the server sent; 0 and negative values return false. Example: freezeStatus 3 gives 3 >
     * 0, which is true.
     */
    public boolean isFreeze() {
        return freezeStatus > 0;
    }

    /**
     * Matches only the exact value 2. A status of 1 makes isFreeze true but this false, so callers
     * that need the punishment case must test it separately.
     */
    public boolean isPunishFreeze() {
        return freezeStatus == PUNISH_FREEZE_STATE;
    }

    /**
     * Reads the values in writeToParcel's order. The Parcel stores no field names, so a reordered
     * or skipped read would shift every later value into the wrong field.
     */
    protected FreezeStateResponse(Parcel in) {
        status = in.readString();
        message = in.readString();
        designerScore = in.readInt();
        consumeScore = in.readInt();
        freezeStatus = in.readInt();
        organizationId = in.readInt();
        organizationName = in.readString();
        freezeReason = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
        dest.writeInt(designerScore);
        dest.writeInt(consumeScore);
        dest.writeInt(freezeStatus);
        dest.writeInt(organizationId);
        dest.writeString(organizationName);
        dest.writeString(freezeReason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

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

    public int getFreezeStatus() {
        return freezeStatus;
    }

    public void setFreezeStatus(int freezeStatus) {
        this.freezeStatus = freezeStatus;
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

    public String getFreezeReason() {
        return freezeReason;
    }

    public void setFreezeReason(String freezeReason) {
        this.freezeReason = freezeReason;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel;
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<FreezeStateResponse> CREATOR = new Creator<FreezeStateResponse>() {
        @Override
        public FreezeStateResponse createFromParcel(Parcel in) {
            return new FreezeStateResponse(in);
        }

        @Override
        public FreezeStateResponse[] newArray(int size) {
            return new FreezeStateResponse[size];
        }
    };
}
