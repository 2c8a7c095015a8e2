/*
 * Wraps the refusal-reason list returned by the reason list endpoint, with each entry held as a
 * nested RefuseReasonOption. Both classes are Parcelable so the list can be passed between
 * components. The outer parcel stores the list with writeTypedList and rebuilds it with
 * createTypedArrayList and the nested CREATOR, so each option's writeToParcel and Parcel
 * constructor must keep the same field order. isOthersRefuseOption picks out the entry whose id is
 * 0.
 */
package com.selsavex.android.data.api.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class RefuseListResponse implements Parcelable {

    /**
     * The list is read from the key exactly as spelled here. It stays null if the reply lacks the
     * key.
     */
    @JSONField(name = "refuse_Reason_List")
    private ArrayList<RefuseReasonOption> refuseReasonList;

    public RefuseListResponse() {
    }

    protected RefuseListResponse(Parcel in) {
        // If a null list was written, this reads it back as null rather than as an empty list.
        this.refuseReasonList = in.createTypedArrayList(RefuseReasonOption.CREATOR);
    }
    public static final Creator<RefuseListResponse> CREATOR = new Creator<RefuseListResponse>() {
        @Override
        public RefuseListResponse createFromParcel(Parcel in) {
            return new RefuseListResponse(in);
        }
        @Override
        public RefuseListResponse[] newArray(int size) {
            return new RefuseListResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records the list size followed by each option's own writeToParcel output,
        // and records a null list as a marker.
        dest.writeTypedList(this.refuseReasonList);
    }

    public ArrayList<RefuseReasonOption> getRefuseReasonList() {
        return refuseReasonList;
    }

    public void setRefuseReasonList(ArrayList<RefuseReasonOption> refuseReasonList) {
        this.refuseReasonList = refuseReasonList;
    }

    public static class RefuseReasonOption implements Parcelable {
        /**
         * An entry with no refuse_reason_id key keeps the int default 0, so it is also treated as
         * the others option.
         */
        private static final int OTHERS_REFUSE_OPTION = 0;
        @JSONField(name = "refuse_reason_id")
        private int refuseReasonId;
        @JSONField(name = "refuse_option_name")
        private String refuseOptionName;
        @JSONField(name = "refuse_content")
        private String refuseContent;
        @JSONField(name = "create_time")
        private String createTime;
        @JSONField(name = "update_time")
        private String updateTime;

        public RefuseReasonOption() {
        }

        /**
         * This is true only for id 0, and it is the one way the code distinguishes that entry from
         * the others.
         */
        public boolean isOthersRefuseOption() {
            return refuseReasonId == OTHERS_REFUSE_OPTION;
        }

        /**
         * The fields are read back in the same order writeToParcel writes them: one int, then four
         * strings.
         */
        protected RefuseReasonOption(Parcel in) {
            this.refuseReasonId = in.readInt();
            this.refuseOptionName = in.readString();
            this.refuseContent = in.readString();
            this.createTime = in.readString();
            this.updateTime = in.readString();
        }

        /**
         * createTypedArrayList in the outer class calls this creator for each element.
         */
        public static final Creator<RefuseReasonOption> CREATOR = new Creator<RefuseReasonOption>() {
            @Override
            public RefuseReasonOption createFromParcel(Parcel in) {
                return new RefuseReasonOption(in);
            }

            @Override
            public RefuseReasonOption[] newArray(int size) {
                return new RefuseReasonOption[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must match the Parcel constructor above, or later fields shift into
            // the wrong values.
            dest.writeInt(this.refuseReasonId);
            dest.writeString(this.refuseOptionName);
            dest.writeString(this.refuseContent);
            dest.writeString(this.createTime);
            dest.writeString(this.updateTime);
        }

        public void setRefuseReasonId(int refuseReasonId) {
            this.refuseReasonId = refuseReasonId;
        }

        public void setRefuseOptionName(String refuseOptionName) {
            this.refuseOptionName = refuseOptionName;
        }

        public void setRefuseContent(String refuseContent) {
            this.refuseContent = refuseContent;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getRefuseReasonId() {
            return refuseReasonId;
        }

        public String getRefuseOptionName() {
            return refuseOptionName;
        }

        public String getRefuseContent() {
            return refuseContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
