/*
 * One page of an article list reply: total count, page index and size, the records, and the
 * recommended articles. Both lists hold Strategy objects from this package.
 */
package com.selsavex.android.data.entity.strategy;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * Both lists start empty; the filter page appends to them.
 */
public class StrategyList {
    @JSONField(name = "total_count")
    private int totalCount;
    @JSONField(name = "page_index")
    private int pageIndex;
    @JSONField(name = "page_size")
    private int pageSize;
    /**
     * Filled from the records key or the strategies key, whichever the reply uses. Because of the
     * empty preset, getStrategies returns an empty list rather than null when neither key is
     * present.
     */
    @JSONField(name = "records", alternateNames = {"strategies"})
    private ArrayList<Strategy> strategies = new ArrayList<>();
    /**
     * Shown after the last page.
     */
    @JSONField(name = "recommend_articles")
    private ArrayList<Strategy> recommandStrategies = new ArrayList<>();

    public StrategyList() {
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public ArrayList<Strategy> getStrategies() {
        return strategies;
    }

    /**
     * Replaces the whole list rather than appending to it.
     */
    public void setStrategies(ArrayList<Strategy> strategies) {
        this.strategies = strategies;
    }

    public ArrayList<Strategy> getRecommandStrategies() {
        return recommandStrategies;
    }

    public void setRecommandStrategies(ArrayList<Strategy> recommandStrategies) {
        this.recommandStrategies = recommandStrategies;
    }
}
