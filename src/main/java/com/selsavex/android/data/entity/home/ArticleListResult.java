/*
 * Holds one page of article results, with paging counters, a list of StrategyItem records and a
 * list of StrategyRecommendItem recommendations, as parsed by fastjson. Both this class and its
 * nested StrategyItem can pass through a Parcel. For each class the Parcel constructor reads
 * fields in the same order that its writeToParcel writes them, and the outer class relies on each
 * element type's CREATOR to rebuild its two lists.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class ArticleListResult implements Parcelable {
    @JSONField(name = "total_records")
    private int totalRecords;

    @JSONField(name = "page_index")
    private int pageIndex;

    @JSONField(name = "page_size")
    private int pageSize;

    private ArrayList<StrategyItem> records;

    /**
     * Recommendations arrive under "recommend_article_list" and are kept apart from the paged
     * records.
     */
    @JSONField(name = "recommend_article_list")
    private ArrayList<StrategyRecommendItem> recommendItems;

    /**
     * Reads three ints and then the two typed lists, in the same order as writeToParcel; a list
     * written as null stays null.
     */
    protected ArticleListResult(Parcel in) {
        totalRecords = in.readInt();
        pageIndex = in.readInt();
        pageSize = in.readInt();
        records = in.createTypedArrayList(StrategyItem.CREATOR);
        recommendItems = in.createTypedArrayList(StrategyRecommendItem.CREATOR);
    }

    public static final Creator<ArticleListResult> CREATOR = new Creator<ArticleListResult>() {
        @Override
        public ArticleListResult createFromParcel(Parcel in) {
            return new ArticleListResult(in);
        }

        @Override
        public ArticleListResult[] newArray(int size) {
            return new ArticleListResult[size];
        }
    };

    public ArticleListResult() {
    }

    public ArrayList<StrategyRecommendItem> getRecommendItems() {
        return recommendItems;
    }

    public void setRecommendItems(ArrayList<StrategyRecommendItem> recommendItems) {
        this.recommendItems = recommendItems;
    }

    public ArrayList<StrategyItem> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<StrategyItem> records) {
        this.records = records;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor, which is declared higher in the class
        // than this method.
        dest.writeInt(totalRecords);
        dest.writeInt(pageIndex);
        dest.writeInt(pageSize);
        dest.writeTypedList(records);
        dest.writeTypedList(recommendItems);
    }

    /**
     * StrategyItem models one article card: id, title, cover image, type, view count, subtitle and
     * a show-title value. It is static, so it can be created and parceled without an outer
     * ArticleListResult.
     */
    public static final class StrategyItem implements Parcelable {
        @JSONField(name = "article_id")
        private int articleId;

        /**
         * Like records, title has no annotation and is bound by its own name.
         */
        private String title;

        @JSONField(name = "cover_image")
        private String coverImage;

        /**
         * The article type is kept as the raw int from the JSON; no values are defined or checked
         * here.
         */
        @JSONField(name = "article_type")
        private int articleType;

        @JSONField(name = "page_view")
        private int pageView;

        @JSONField(name = "sub_title")
        private String subTitle;

        /**
         * Kept as an int rather than a boolean and written with writeInt, so whatever number the
         * server sends is carried through unchanged.
         */
        @JSONField(name = "is_show_title")
        private int isShowTitle;

        public StrategyItem() {
        }

        public int getArticleId() {
            return articleId;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public int getPageView() {
            return pageView;
        }

        public void setPageView(int pageView) {
            this.pageView = pageView;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public int getIsShowTitle() {
            return isShowTitle;
        }

        public void setIsShowTitle(int isShowTitle) {
            this.isShowTitle = isShowTitle;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Seven values go out as int, two strings, two ints, a string and an int, and the
            // Parcel constructor below reads them back in that order.
            dest.writeInt(this.articleId);
            dest.writeString(this.title);
            dest.writeString(this.coverImage);
            dest.writeInt(this.articleType);
            dest.writeInt(this.pageView);
            dest.writeString(this.subTitle);
            dest.writeInt(this.isShowTitle);
        }

        protected StrategyItem(Parcel in) {
            this.articleId = in.readInt();
            this.title = in.readString();
            this.coverImage = in.readString();
            this.articleType = in.readInt();
            this.pageView = in.readInt();
            this.subTitle = in.readString();
            this.isShowTitle = in.readInt();
        }

        /**
         * Used by ArticleListResult when it rebuilds its records list with createTypedArrayList.
         */
        public static final Creator<StrategyItem> CREATOR = new Creator<StrategyItem>() {
            @Override
            public StrategyItem createFromParcel(Parcel source) {
                return new StrategyItem(source);
            }

            @Override
            public StrategyItem[] newArray(int size) {
                return new StrategyItem[size];
            }
        };
    }
}
