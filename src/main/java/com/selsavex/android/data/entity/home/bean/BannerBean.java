/*
 * Carries one banner entry made of four strings, parsed by fastjson and passed between Android
 * components as a Parcelable. The Parcel constructor reads the strings back in exactly the order
 * writeToParcel writes them: bannerUrl, id, title, url.
 */
package com.selsavex.android.data.entity.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Home banners, category icons and the diary banner. banner_url is the image, url the link.
 */
public class BannerBean implements Parcelable {
    @JSONField(name = "banner_url")
    private String bannerUrl;
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "url")
    private String url;

    public BannerBean() {
    }

    /**
     * The arguments follow the same order as the parcel layout, with bannerUrl first. All four are
     * Strings, so swapping two of them still compiles.
     */
    public BannerBean(String bannerUrl, String id, String title, String url) {
        this.bannerUrl = bannerUrl;
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of the four strings may be null; writeString records the null and readString returns
        // it as null.
        dest.writeString(this.bannerUrl);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    protected BannerBean(Parcel in) {
        this.bannerUrl = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.url = in.readString();
    }

    /**
     * Android finds this public static CREATOR by name to rebuild banners and banner arrays.
     */
    public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
        @Override
        public BannerBean createFromParcel(Parcel source) {
            return new BannerBean(source);
        }

        @Override
        public BannerBean[] newArray(int size) {
            return new BannerBean[size];
        }
    };
}
