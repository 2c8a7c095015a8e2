package com.selsavex.android.data.entity.collect;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

/**
 * 收藏、点赞接口的返回：status 和操作后的总数 count。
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
