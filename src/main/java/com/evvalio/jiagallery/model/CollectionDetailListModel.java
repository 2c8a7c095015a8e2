package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

import java.util.ArrayList;

/**
 * 图片集收藏列表（/favorites/{id}）的返回。
 */
public class CollectionDetailListModel extends BaseResult {
    public ArrayList<CollectionDetail> favorite;

    public static class CollectionDetail {
        public CollectionPicture Picture;
    }

    public static class CollectionPicture {
        public int id;
        /**
         * 收藏数，由 favorites-count 接口补上
         */
        public int collectionCount;
        /**
         * 当前用户是否已收藏，由 favorites-count 接口补上
         */
        public boolean hasAdd;
    }
}
