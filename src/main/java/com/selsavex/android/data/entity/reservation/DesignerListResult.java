/*
 * Wraps one reply's designer_list array and its total_count, each set by the parser on its own.
 */
package com.selsavex.android.data.entity.reservation;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Designer;

import java.util.List;

public class DesignerListResult {
    @JSONField(name = "designer_list")
    private List<Designer> designerList;
    /**
     * Parsed separately from the list, so nothing here ties it to designerList.size(); a missing
     * key leaves 0.
     */
    @JSONField(name = "total_count")
    private int totalCount;

    public DesignerListResult() {
    }

    public List<Designer> getDesignerList() {
        return designerList;
    }

    public void setDesignerList(List<Designer> designerList) {
        this.designerList = designerList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
