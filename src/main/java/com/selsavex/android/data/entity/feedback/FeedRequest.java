/*
 * Holds the fields a user enters for a feedback submission. The fastjson names set the JSON keys:
 * user_id, user_name, phone, content and images. There is no Parcelable support and no validation,
 * so any field may be null. By default fastjson leaves null fields out of the output.
 */
package com.selsavex.android.data.entity.feedback;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Picture;

import java.util.ArrayList;

/**
 * Body of the feedback submit, sent whole with JSON.toJSONString.
 */
public class FeedRequest {
    @JSONField(name = "user_id")
    private String userId;
    @JSONField(name = "user_name")
    private String userName;
    @JSONField(name = "phone")
    private String phone;
    @JSONField(name = "content")
    private String content;
    /**
     * Pictures attached to the feedback, serialized through Picture's own fastjson mapping.
     */
    @JSONField(name = "images")
    private ArrayList<Picture> images;

    public FeedRequest() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<Picture> getImages() {
        return images;
    }

    public void setImages(ArrayList<Picture> images) {
        this.images = images;
    }
}
