/*
 * Holds a recommended diary: its id, title, browse count and cover image. Only the nested
 * CoverImage is Parcelable, so a DiaryRecommend cannot be written into a Parcel as a whole, while
 * its cover can. CoverImage writes url, width and height, and its Parcel constructor reads them
 * back in that same order.
 */
package com.selsavex.android.data.entity.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class DiaryRecommend {
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "title")
    private String title;
    /**
     * Primitive, so a missing browse_count parses to 0.
     */
    @JSONField(name = "browse_count")
    private int browseCount;
    /**
     * Null when cover_image is absent from the body.
     */
    @JSONField(name = "cover_image")
    private CoverImage coverImage;

    public DiaryRecommend() {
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

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public CoverImage getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(CoverImage coverImage) {
        this.coverImage = coverImage;
    }

    public static class CoverImage implements Parcelable {
        @JSONField(name = "url")
        private String url;
        /**
         * width and height default to 0 when their keys are missing. Integer arithmetic that
         * divides by them must handle that case, since 600 / 0 throws in int arithmetic.
         */
        @JSONField(name = "width")
        private int width;
        @JSONField(name = "height")
        private int height;

        public CoverImage() {
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
        }

        /**
         * Reads the fields in the write order url, width, height. Reordering either side would
         * read an int where a String was written.
         */
        protected CoverImage(Parcel in) {
            this.url = in.readString();
            this.width = in.readInt();
            this.height = in.readInt();
        }

        public static final Creator<CoverImage> CREATOR = new Creator<CoverImage>() {
            @Override
            public CoverImage createFromParcel(Parcel source) {
                return new CoverImage(source);
            }

            @Override
            public CoverImage[] newArray(int size) {
                return new CoverImage[size];
            }
        };
    }
}
