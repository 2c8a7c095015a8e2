/*
 * Wraps a server answer that carries a single decoration level string. fastjson reads it from the
 * "decorate_level" key, alongside the common result fields inherited from BaseResult.
 */
package com.selsavex.android.data.entity.diary;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

public class DecorateLevelResponse extends BaseResult {
    @JSONField(name = "decorate_level")
    private String decorateLevel;

    public DecorateLevelResponse() {
    }

    public String getDecorateLevel() {
        return decorateLevel;
    }

    public void setDecorateLevel(String decorateLevel) {
        this.decorateLevel = decorateLevel;
    }
}
