/*
 * Search reply: the total hit count, a list of icon strings and the hits as SearchItem records, on
 * top of the status inherited from BaseResult.
 */
package com.selsavex.android.data.entity.search;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

import java.util.List;

public class SearchResult extends BaseResult {
    @JSONField(name = "total")
    private int total;
    @JSONField(name = "icon_string_list")
    private List<String> iconStringList;
    /**
     * Null when the reply has no records key, because unlike StrategyList no empty list is preset
     * here.
     */
    @JSONField(name = "records")
    private List<SearchItem> records;

    public SearchResult() {
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<String> getIconStringList() {
        return iconStringList;
    }

    public void setIconStringList(List<String> iconStringList) {
        this.iconStringList = iconStringList;
    }

    public List<SearchItem> getRecords() {
        return records;
    }

    public void setRecords(List<SearchItem> records) {
        this.records = records;
    }

    /**
     * Reads the status field declared in BaseResult. That class is in another package, so the
     * field must be protected or public there for this to compile.
     */
    public String getStatus() {
        return status;
    }
}
