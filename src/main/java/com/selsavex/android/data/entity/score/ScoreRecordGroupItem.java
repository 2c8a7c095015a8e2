/*
 * One group of score records under a month number, used as an element of ScoreDetailsResult's
 * group list. It is parcelled as the month int followed by the typed record list. Its fields have
 * no JSONField annotations, so fastjson matches JSON keys to the property names as they are
 * written here.
 */
package com.selsavex.android.data.entity.score;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ScoreRecordGroupItem implements Parcelable {
    private int month;

    private List<ScoreRecordItem> scoreGroupByMonthList;

    public ScoreRecordGroupItem() {
    }

    /**
     * Reads month before the list, mirroring writeToParcel. A null list comes back as null, not
     * empty.
     */
    protected ScoreRecordGroupItem(Parcel in) {
        month = in.readInt();
        scoreGroupByMonthList = in.createTypedArrayList(ScoreRecordItem.CREATOR);
    }

    public static final Creator<ScoreRecordGroupItem> CREATOR = new Creator<ScoreRecordGroupItem>() {
        @Override
        public ScoreRecordGroupItem createFromParcel(Parcel in) {
            return new ScoreRecordGroupItem(in);
        }

        @Override
        public ScoreRecordGroupItem[] newArray(int size) {
            return new ScoreRecordGroupItem[size];
        }
    };

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public List<ScoreRecordItem> getScoreGroupByMonthList() {
        return scoreGroupByMonthList;
    }

    public void setScoreGroupByMonthList(List<ScoreRecordItem> scoreGroupByMonthList) {
        this.scoreGroupByMonthList = scoreGroupByMonthList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(month);
        dest.writeTypedList(scoreGroupByMonthList);
    }
}
