/*
 * Carries one recommended article entry parsed by fastjson, with public fields filled from the
 * annotated JSON keys. It moves through a Parcel by writing nine values in one fixed order that
 * the Parcel constructor reads back in the same order.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class StrategyRecommendItem implements Parcelable{

    public String id;
    public String title;
    @JSONField(name = "is_show_title")
    public int isShowTitle; //1为展示 2为不展示
    @JSONField(name = "cover_image_url")
    public String coverImageUrl;
    @JSONField(name = "article_introduction")
    public String articleIntroduction; //文章大概内容
    @JSONField(name = "parent_article_id")
    public int parentArticleId;
    @JSONField(name = "article_type")
    public int articleType;
    @JSONField(name = "sub_title")
    public String subTitle; //子主题
    @JSONField(name = "page_view")
    public long pageView;


    public StrategyRecommendItem() {
    }

    /**
     * Each read must line up with the matching write in writeToParcel. The strings id, title,
     * coverImageUrl, articleIntroduction and subTitle sit between ints and the final long, so one
     * missing or moved call shifts every value after it.
     */
    protected StrategyRecommendItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        isShowTitle = in.readInt();
        coverImageUrl = in.readString();
        articleIntroduction = in.readString();
        parentArticleId = in.readInt();
        articleType = in.readInt();
        subTitle = in.readString();
        pageView = in.readLong();
    }

    public static final Creator<StrategyRecommendItem> CREATOR = new Creator<StrategyRecommendItem>() {
        @Override
        public StrategyRecommendItem createFromParcel(Parcel in) {
            return new StrategyRecommendItem(in);
        }

        @Override
        public StrategyRecommendItem[] newArray(int size) {
            return new StrategyRecommendItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(isShowTitle);
        dest.writeString(coverImageUrl);
        dest.writeString(articleIntroduction);
        dest.writeInt(parentArticleId);
        dest.writeInt(articleType);
        dest.writeString(subTitle);
        dest.writeLong(pageView);
    }

    /**
     * Returns true only when the raw value is 1; the default 0, the value 2 and any other value
     * all give false.
     */
    public boolean isShowTitle(){
        return isShowTitle == 1;
    }
}
