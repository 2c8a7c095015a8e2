package com.evvalio.jiagallery.model;

import java.io.Serializable;

/**
 * One filter, sent as an item of label_info_list or sort_list. The inspiration tab passes its
 * filters to the picture pager in the intent.
 */
public class FilterZhuangXiuRequestParam implements Serializable {
    /**
     * -1 for a sort item.
     */
    public int category_id;
    public int label_ids;
    public String title;

    public FilterZhuangXiuRequestParam(int category_id, int label_ids, String title) {
        this.category_id = category_id;
        this.label_ids = label_ids;
        this.title = title;
    }
}
