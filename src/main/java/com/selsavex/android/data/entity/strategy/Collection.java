/*
 * Reply to a favourite toggle: the new count, plus the status from BaseResult exposed through
 * getStatus.
 */
package com.selsavex.android.data.entity.strategy;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

/**
 * count is the total after the change.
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
