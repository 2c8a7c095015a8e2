/*
 * Holds two string lists from a JSON reply, user info images and recommended covers, and carries
 * them between Android components as a Parcelable. Both the Parcel constructor and writeToParcel
 * handle recommendCoverList first and userInfoImageList second. That is the reverse of the field
 * order, and keeping the two methods matched is what stops the lists from swapping.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class CoverImagesResponse implements Parcelable {

    @JSONField(name = "user_info_image_list")
    private ArrayList<String> userInfoImageList;

    @JSONField(name = "recommend_cover_list")
    private ArrayList<String> recommendCoverList;

    public ArrayList<String> getUserInfoImageList() {
        return userInfoImageList;
    }

    public void setUserInfoImageList(ArrayList<String> userInfoImageList) {
        this.userInfoImageList = userInfoImageList;
    }

    public ArrayList<String> getRecommendCoverList() {
        return recommendCoverList;
    }

    public void setRecommendCoverList(ArrayList<String> recommendCoverList) {
        this.recommendCoverList = recommendCoverList;
    }


    public CoverImagesResponse() {
    }

    /**
     * createStringArrayList returns null where writeStringList was given a null list. A list that
     * was missing stays null after the round trip instead of becoming empty.
     */
    protected CoverImagesResponse(Parcel in) {
        this.recommendCoverList = in.createStringArrayList();
        this.userInfoImageList = in.createStringArrayList();
    }


    public static final Creator<CoverImagesResponse> CREATOR = new Creator<CoverImagesResponse>() {
        @Override
        public CoverImagesResponse createFromParcel(Parcel source) {
            return new CoverImagesResponse(source);
        }

        @Override
        public CoverImagesResponse[] newArray(int size) {
            return new CoverImagesResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order (recommended covers first) must match the reads in the protected constructor.
        dest.writeStringList(this.recommendCoverList);
        dest.writeStringList(this.userInfoImageList);
    }
}
