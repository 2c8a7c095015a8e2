/*
 * Adds to BaseRecordsResult a list of score record groups, read from the
 * score_group_by_month_map_list JSON key. Parceling writes the superclass fields first and then
 * the group list. The parcel constructor reads back in that same order. Any change to what
 * BaseRecordsResult writes therefore shifts where this list starts in the stream.
 */
package com.selsavex.android.data.entity.score;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

public class ScoreDetailsResult extends BaseRecordsResult implements Parcelable {
    @JSONField(name = "score_group_by_month_map_list")
    private List<ScoreRecordGroupItem> scoreGroupList;

    public ScoreDetailsResult() {
    }

    protected ScoreDetailsResult(Parcel in) {
        // The superclass reads its own fields from the stream first, so the group list is read
        // only after them.
        super(in);
        scoreGroupList = in.createTypedArrayList(ScoreRecordGroupItem.CREATOR);
    }

    public static final Creator<ScoreDetailsResult> CREATOR = new Creator<ScoreDetailsResult>() {
        @Override
        public ScoreDetailsResult createFromParcel(Parcel in) {
            return new ScoreDetailsResult(in);
        }

        @Override
        public ScoreDetailsResult[] newArray(int size) {
            return new ScoreDetailsResult[size];
        }
    };

    public List<ScoreRecordGroupItem> getScoreGroupList() {
        return scoreGroupList;
    }

    public void setScoreGroupList(List<ScoreRecordGroupItem> scoreGroupList) {
        this.scoreGroupList = scoreGroupList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Appending after super.writeToParcel keeps the layout the parcel constructor expects:
        // superclass fields, then the list count (-1 for null), then each group.
        dest.writeTypedList(scoreGroupList);
    }

}
