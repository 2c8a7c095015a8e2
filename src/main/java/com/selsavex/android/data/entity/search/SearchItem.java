/*
 * Maps one search hit from JSON: id, numeric type, title, subtitle, a Picture, view count, and the
 * author's id and name, each bound by @JSONField to its snake_case key. It only carries data and
 * does no checks, so any type value, including one outside 1 to 4, is kept as is.
 */
package com.selsavex.android.data.entity.search;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Picture;

/**
 * type 1 topic, 2 article, 3 case, 4 diary; the same fields as a home feed item.
 */
public class SearchItem {
    @JSONField(name = "id")
    private String id;
    /**
     * A primitive int, so a reply without a type key leaves 0, which is none of the four listed
     * kinds.
     */
    @JSONField(name = "type")
    private int type;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "sub_title")
    private String subTitle;
    @JSONField(name = "image")
    private Picture image;
    /**
     * Also a primitive, so a missing page_view reads as 0 rather than null.
     */
    @JSONField(name = "page_view")
    private int pageView;
    @JSONField(name = "user_id")
    private String userId;
    @JSONField(name = "user_name")
    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Picture getImage() {
        return image;
    }

    public void setImage(Picture image) {
        this.image = image;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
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
}
