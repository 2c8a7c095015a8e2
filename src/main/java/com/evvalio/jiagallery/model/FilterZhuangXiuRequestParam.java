package com.evvalio.jiagallery.model;

import java.io.Serializable;

/**
 * 列表筛选条件，作为 label_info_list / sort_list 的一项发给服务端；灵感图库把筛选条件放在 Intent 里带给灵感大图。
 */
public class FilterZhuangXiuRequestParam implements Serializable {
    /**
     * 标签分类 id，排序项为 -1
     */
    public int category_id;
    /**
     * 选中的标签 id
     */
    public int label_ids;
    /**
     * 分类标题
     */
    public String title;

    public FilterZhuangXiuRequestParam(int category_id, int label_ids, String title) {
        this.category_id = category_id;
        this.label_ids = label_ids;
        this.title = title;
    }
}
