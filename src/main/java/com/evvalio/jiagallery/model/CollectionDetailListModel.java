/*
 * Parsed reply holding the favourites list; each entry wraps a picture with its id, favourite
 * count and hasAdd flag.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

import java.util.ArrayList;

public class CollectionDetailListModel extends BaseResult {
    public ArrayList<CollectionDetail> favorite;

    public static class CollectionDetail {
        public CollectionPicture Picture;
    }

    public static class CollectionPicture {
        public int id;
        /**
         * This and hasAdd come from the favorites-count reply.
         */
        public int collectionCount;
        public boolean hasAdd;
    }
}
