/*
 * Holds a score-history response as parsed by fastjson: a status string, a total count and a list
 * of ScoreRecordItem entries, each with a behavior name, an int score and a creation-date string.
 * JSONField annotations map the snake_case JSON keys onto these fields. Both classes implement
 * Parcelable so the result can be passed between Android components. The outer writeToParcel hands
 * each list element to ScoreRecordItem.writeToParcel, and each Parcel constructor must read its
 * fields in exactly the order they were written.
 */
package com.selsavex.android.data.entity.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ScoreRecordResult implements Parcelable {
    private String status;
    /**
     * Filled straight from the JSON total_count key; nothing here ties it to the size of
     * userScoreHistory, so the two can differ.
     */
    @JSONField(name = "total_count")
    private int totalCount;
    @JSONField(name = "user_score_history")
    private List<ScoreRecordItem> userScoreHistory;

    public ScoreRecordResult() {
    }

    /**
     * Reads status, then count, then list, the same order writeToParcel uses. createTypedArrayList
     * rebuilds each element through ScoreRecordItem.CREATOR and returns null when a null list was
     * written.
     */
    protected ScoreRecordResult(Parcel in) {
        status = in.readString();
        totalCount = in.readInt();
        userScoreHistory = in.createTypedArrayList(ScoreRecordItem.CREATOR);
    }

    /**
     * Android finds this static field by the name CREATOR when unparceling, so renaming it or
     * making it non-static stops instances from being rebuilt.
     */
    public static final Creator<ScoreRecordResult> CREATOR = new Creator<ScoreRecordResult>() {
        @Override
        public ScoreRecordResult createFromParcel(Parcel in) {
            return new ScoreRecordResult(in);
        }

        @Override
        public ScoreRecordResult[] newArray(int size) {
            return new ScoreRecordResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeInt(totalCount);
        // writeTypedList writes only each element's own data, not its class name, which is why
        // reading back needs ScoreRecordItem.CREATOR; a null list is written as a marker and reads
        // back as null, not as an empty list.
        dest.writeTypedList(userScoreHistory);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ScoreRecordItem> getUserScoreHistory() {
        return userScoreHistory;
    }

    public void setUserScoreHistory(List<ScoreRecordItem> userScoreHistory) {
        this.userScoreHistory = userScoreHistory;
    }

    /**
     * Serialised both on its own and as an element of the outer list, so its field order affects
     * both uses.
     */
    public static class ScoreRecordItem implements Parcelable {

        @JSONField(name = "behavior_name")
        private String behaviorName;
        private int score;
        @JSONField(name = "create_date")
        private String createDate;

        public ScoreRecordItem() {
        }

        /**
         * Lets callers build items in code without going through JSON parsing.
         */
        public ScoreRecordItem(String behaviorName, int score, String createDate) {
            this.behaviorName = behaviorName;
            this.score = score;
            this.createDate = createDate;
        }

        /**
         * The order behaviorName, score, createDate must match writeToParcel below; moving score
         * would make the reader treat string data as an int.
         */
        protected ScoreRecordItem(Parcel in) {
            behaviorName = in.readString();
            score = in.readInt();
            createDate = in.readString();
        }

        public static final Creator<ScoreRecordItem> CREATOR = new Creator<ScoreRecordItem>() {
            @Override
            public ScoreRecordItem createFromParcel(Parcel in) {
                return new ScoreRecordItem(in);
            }

            @Override
            public ScoreRecordItem[] newArray(int size) {
                return new ScoreRecordItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(behaviorName);
            dest.writeInt(score);
            dest.writeString(createDate);
        }

        public String getBehaviorName() {
            return behaviorName;
        }

        public void setBehaviorName(String behaviorName) {
            this.behaviorName = behaviorName;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
