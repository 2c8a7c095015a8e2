package com.selsavex.android.data.entity.strategy;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

/**
 * 攻略收藏的返回：status 和收藏后的总数。
 */
public class Collection extends BaseResult {
    @JSONField(name = "count")
    private int count;

    public Collection() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getStatus() {
        return status;
    }
}
