package com.selsavex.android.data.entity.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Label;

import java.util.ArrayList;

/**
 * 首页日记 tab 的一张卡片。source_from 1 是运营日记，2 是用户日记。
 */
public class Diary {
    @JSONField(name = "title")
    private String title;
    /**
     * 作者头像
     */
    @JSONField(name = "avatar")
    private String avatar;
    /**
     * 封面
     */
    @JSONField(name = "cover_url")
    private String coverUrl;
    /**
     * 封面宽
     */
    @JSONField(name = "image_width")
    private int imageWidth;
    /**
     * 封面高
     */
    @JSONField(name = "image_height")
    private int imageHeight;
    @JSONField(name = "browse_count")
    private int browseCount;
    @JSONField(name = "like_count")
    private int likeCount;
    @JSONField(name = "city")
    private String city;
    @JSONField(name = "labels")
    private ArrayList<Label> labels;
    @JSONField(name = "source_from")
    private int sourceFrom;
    @JSONField(name = "user_id")
    private String userId;
    /**
     * 打开详情用的日记 id
     */
    @JSONField(name = "user_diary_id")
    private int userDiaryId;

    /**
     * 封面样式：2 小图，其余大图
     */
    @JSONField(name = "cover_image_style")
    private int coverImageStyle;

    public Diary() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public ArrayList<Label> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<Label> labels) {
        this.labels = labels;
    }

    public int getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserDiaryId() {
        return userDiaryId;
    }

    public void setUserDiaryId(int userDiaryId) {
        this.userDiaryId = userDiaryId;
    }

    public int getCoverImageStyle() {
        return coverImageStyle;
    }

    public void setCoverImageStyle(int coverImageStyle) {
        this.coverImageStyle = coverImageStyle;
    }
}
