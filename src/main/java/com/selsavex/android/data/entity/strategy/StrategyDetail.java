/*
 * Extends Strategy with detail data: a collected flag, collect and comment counts, a comment list
 * and recommended strategies. writeToParcel writes all Strategy fields through super first and
 * then appends these. The parcel constructor reads back in that order, so these fields start
 * wherever Strategy's layout ends.
 */
package com.selsavex.android.data.entity.strategy;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.designcase.detail.Comment;

import java.util.ArrayList;

public class StrategyDetail extends Strategy {

    @JSONField(name = "is_collect")
    private boolean isCollect;
    @JSONField(name = "collect_count")
    private int collectCount;
    @JSONField(name = "comment_count")
    private int commentCount;

    @JSONField(name = "comment_list")
    ArrayList<Comment> comments;

    @JSONField(name = "recommend_articles")
    ArrayList<Strategy> recommendArticles;


    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    public ArrayList<Strategy> getRecommendArticles() {
        return recommendArticles;
    }

    public void setRecommendArticles(ArrayList<Strategy> recommendArticles) {
        this.recommendArticles = recommendArticles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Parcel has no plain boolean writer here, so the flag is stored as one byte, 1 for true
        // and 0 for false. The constructor treats any nonzero byte as true.
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.collectCount);
        dest.writeInt(this.commentCount);
        // Both lists go through writeTypedList, which writes -1 for null. The constructor's
        // createTypedArrayList then yields null rather than an empty list.
        dest.writeTypedList(this.comments);
        dest.writeTypedList(this.recommendArticles);
    }

    public StrategyDetail() {
    }

    protected StrategyDetail(Parcel in) {
        // Must consume every Strategy field before reading the byte flag, matching the order in
        // which writeToParcel called super first.
        super(in);
        this.isCollect = in.readByte() != 0;
        this.collectCount = in.readInt();
        this.commentCount = in.readInt();
        this.comments = in.createTypedArrayList(Comment.CREATOR);
        // Recommended articles are rebuilt as plain Strategy objects through Strategy.CREATOR,
        // matching the list's declared element type.
        this.recommendArticles = in.createTypedArrayList(Strategy.CREATOR);
    }

    public static final Creator<StrategyDetail> CREATOR = new Creator<StrategyDetail>() {
        @Override
        public StrategyDetail createFromParcel(Parcel source) {
            return new StrategyDetail(source);
        }

        @Override
        public StrategyDetail[] newArray(int size) {
            return new StrategyDetail[size];
        }
    };
}
