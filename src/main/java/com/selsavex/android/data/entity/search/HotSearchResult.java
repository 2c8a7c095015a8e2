/*
 * Wraps the label_list array of a hot-search reply as a list of strings. The list stays null when
 * the key is absent, since no empty list is preset.
 */
package com.selsavex.android.data.entity.search;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class HotSearchResult {
    @JSONField(name = "label_list")
    private List<String> labelList;

    public HotSearchResult() {
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }
}
