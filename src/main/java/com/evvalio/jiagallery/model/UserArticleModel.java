/*
 * A CollectModel with one more flag, read by fastjson from the is_collected key and exposed
 * through isCollected.
 */
package com.evvalio.jiagallery.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.collect.CollectModel;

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
