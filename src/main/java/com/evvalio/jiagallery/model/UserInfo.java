/*
 * Plain user profile filled from JSON by fastjson; annotated fields read the snake_case keys named
 * in @JSONField, and the rest match keys by field name.
 */
package com.evvalio.jiagallery.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Designer;

public class UserInfo {
    public String user_id;
    public String mail;
    public String sex;
    public String source;
    public String photo_url;
    public String nickname;
    public String phone;
    public String identity;
    public String province;
    public String city;
    public String session;
    @JSONField(name = "has_quote")
    public boolean hasQuote;
    @JSONField(name = "is_new_user")
    public boolean isNew = false;
    @JSONField(name = "diary_id")
    public int diary_id;

    public UserScore userScore;
    public int un_read_feedback_count;
    public long reservation_count;
    public long collection_count;
    public long follow_amount;
    public long coin_count;
    public boolean isDesignerSelected;
    @JSONField(name = "fans_count")
    public int fansCount;
    /**
     * Nested object parsed as a Designer entity.
     */
    public Designer designer;
}
