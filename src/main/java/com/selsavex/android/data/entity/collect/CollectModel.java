package com.selsavex.android.data.entity.collect;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

/**
 * Reply of the collect and like calls: count is the total after the change.
 */
public class CollectModel extends BaseResult {
    @JSONField(name = "count")
    private int count;

    public CollectModel() {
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
