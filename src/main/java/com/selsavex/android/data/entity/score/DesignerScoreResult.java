/*
 * Holds a total score and a list of score records. Fastjson fills them from the total_score and
 * record_list JSON keys. As a Parcelable, they can be passed between Android components. The
 * parcel constructor and writeToParcel must keep the same field order, so a field added to one
 * must be added to the other at the same position.
 */
package com.selsavex.android.data.entity.score;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DesignerScoreResult implements Parcelable {
    @JSONField(name = "total_score")
    private int totalScore;

    @JSONField(name = "record_list")
    private List<ScoreRecordItem> recordList;

    public DesignerScoreResult() {
    }

    /**
     * Reads the int first and the list second, the order writeToParcel wrote them. If
     * writeTypedList was given null, it wrote a count of -1, and createTypedArrayList then returns
     * null rather than an empty list.
     */
    protected DesignerScoreResult(Parcel in) {
        totalScore = in.readInt();
        recordList = in.createTypedArrayList(ScoreRecordItem.CREATOR);
    }

    public static final Creator<DesignerScoreResult> CREATOR = new Creator<DesignerScoreResult>() {
        @Override
        public DesignerScoreResult createFromParcel(Parcel in) {
            return new DesignerScoreResult(in);
        }

        @Override
        public DesignerScoreResult[] newArray(int size) {
            return new DesignerScoreResult[size];
        }
    };

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public List<ScoreRecordItem> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ScoreRecordItem> recordList) {
        this.recordList = recordList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalScore);
        // Writes the list count, or -1 when recordList is null, then each ScoreRecordItem without
        // its class name, so the reader must use ScoreRecordItem.CREATOR.
        dest.writeTypedList(recordList);
    }
}
