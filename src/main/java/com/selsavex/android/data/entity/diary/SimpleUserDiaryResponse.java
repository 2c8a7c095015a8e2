package com.selsavex.android.data.entity.diary;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * id above 0 is the user's diary; otherwise the user has none.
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
