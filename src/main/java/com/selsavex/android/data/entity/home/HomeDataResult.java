/*
 * Holds the home screen payload: banner ads, category icons and recommended HomeItem entries,
 * bound to JSON keys by fastjson through public fields. The same data can be sent through a
 * Parcel. The two BannerBean lists are written with writeList and the HomeItem list with
 * writeTypedList, and the Parcel constructor reads each back with the matching call in the same
 * order.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.home.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

public class HomeDataResult implements Parcelable {

    /**
     * The fields are public and can be set directly or through the three-argument constructor.
     */
    @JSONField(name = "event_ad_list")
    public List<BannerBean> bannerList;

    /**
     * Category icons reuse the BannerBean type, so banners and icons are parsed the same way.
     */
    @JSONField(name = "icon_list")
    public List<BannerBean> categories;

    @JSONField(name = "recommend_list")
    public List<HomeItem>recommendList;

    public HomeDataResult() {
    }

    public HomeDataResult(List<BannerBean> bannerList, List<BannerBean> categories, List<HomeItem> recommendList) {
        this.bannerList = bannerList;
        this.categories = categories;
        this.recommendList = recommendList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element with its type tag, so readList needs BannerBean's class
        // loader to rebuild it.
        dest.writeList(this.bannerList);
        dest.writeList(this.categories);
        dest.writeTypedList(this.recommendList);
    }

    protected HomeDataResult(Parcel in) {
        // readList adds to the list it is given, so a new list is created first; a list written as
        // null reads back as an empty list rather than null.
        this.bannerList = new ArrayList<BannerBean>();
        in.readList(this.bannerList, BannerBean.class.getClassLoader());
        this.categories = new ArrayList<BannerBean>();
        in.readList(this.categories, BannerBean.class.getClassLoader());
        // Unlike the two lists above, a recommend list written as null stays null after
        // unparceling.
        this.recommendList = in.createTypedArrayList(HomeItem.CREATOR);
    }

    public static final Parcelable.Creator<HomeDataResult> CREATOR = new Parcelable.Creator<HomeDataResult>() {
        @Override
        public HomeDataResult createFromParcel(Parcel source) {
            return new HomeDataResult(source);
        }

        @Override
        public HomeDataResult[] newArray(int size) {
            return new HomeDataResult[size];
        }
    };
}
