package com.evvalio.jiagallery.model;

/**
 * 打开设计师灵感详情页的参数，转成 JSON 后作为页面 path 传入。
 */
public class InspirationParam {
    public int pageSize;
    public int pageIndex;
    /**
     * 在当前页中的序号
     */
    public int pictureIndex;
    public int designerId;
    /**
     * 灵感图片 id
     */
    public int id;
}
