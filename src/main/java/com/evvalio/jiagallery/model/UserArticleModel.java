package com.evvalio.jiagallery.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.collect.CollectModel;

/**
 * 查询收藏状态（/collect/statistics）的返回：status、收藏总数 count 和当前用户是否已收藏。
 */
public class UserArticleModel extends CollectModel {
    @JSONField(name = "is_collected")
    private boolean collected;

    public UserArticleModel() {
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
