package com.selsavex.android.data.api.mine.collection;

import com.android.volley.Request;
import com.selsavex.android.data.NetworkManager;

/**
 * 把收藏列表请求加入全局请求队列，结果由请求自带的 listener 回调
 */
public class CollectionInteractor implements IBaseCollectionInteractor {

    @Override
    public void load(Request<?> request) {
        if (request != null) {
            NetworkManager.getRequestQueue().add(request);
        }
    }
}
