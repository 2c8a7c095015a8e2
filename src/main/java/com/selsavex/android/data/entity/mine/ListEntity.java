/*
 * Generic result page made of a count and a list of T. Each field accepts either of two JSON keys,
 * so replies using total_records/records and replies using count/entities both fit.
 */
package com.selsavex.android.data.entity.mine;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ListEntity<T> {
    @JSONField(name = "total_records", alternateNames = {"count"})
    private int count;
    /**
     * T is erased at run time, so the parser needs the element type passed in separately, for
     * example through a fastjson TypeReference.
     */
    @JSONField(name = "records", alternateNames = {"entities"})
    private List<T> entities;

    public ListEntity() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<T> getEntities() {
        return entities;
    }

    public void setEntities(List<T> entities) {
        this.entities = entities;
    }
}
