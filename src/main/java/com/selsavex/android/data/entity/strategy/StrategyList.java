package com.selsavex.android.data.entity.strategy;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 攻略列表的一页。两个列表默认为空列表，筛选页直接往里追加。
 */
public class StrategyList {
    @JSONField(name = "total_count")
    private int totalCount;
    @JSONField(name = "page_index")
    private int pageIndex;
    @JSONField(name = "page_size")
    private int pageSize;
    @JSONField(name = "records", alternateNames = {"strategies"})
    private ArrayList<Strategy> strategies = new ArrayList<>();
    /**
     * 最后一页之后显示的推荐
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
