package com.selsavex.android.data.entity.diary;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 用户是否已有日记：id 大于 0 表示有，值为日记 id。
 */
public class SimpleUserDiaryResponse {
    @JSONField(name = "id")
    private int id;

    public SimpleUserDiaryResponse() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
