/*
 * Carries one page of design cases parsed by fastjson. The JSON "records" array is read into
 * designCases, and the shared result fields come from BaseResult. getStatus exposes the inherited
 * status field.
 */
package com.selsavex.android.data.entity.designcase.detail;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

import java.util.ArrayList;

public class DesignCaseList extends BaseResult {
    /**
     * The field stays null when the JSON has no records key, so callers must check before
     * iterating.
     */
    @JSONField(name = "records")
    private ArrayList<DesignCase> designCases;

    public DesignCaseList() {
    }

    public ArrayList<DesignCase> getDesignCases() {
        return designCases;
    }

    public void setDesignCases(ArrayList<DesignCase> designCases) {
        this.designCases = designCases;
    }

    public String getStatus() {
        return status;
    }
}
