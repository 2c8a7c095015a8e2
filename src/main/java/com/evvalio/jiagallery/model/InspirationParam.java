package com.evvalio.jiagallery.model;

/**
 * Passed as JSON in the path of the inspiration pager.
 */
public class InspirationParam {
    public int pageSize;
    public int pageIndex;
    /**
     * Index in the current page.
     */
    public int pictureIndex;
    public int designerId;
    public int id;
}
