package com.selsavex.android.data.api.diary;

import com.android.volley.Request;
import com.selsavex.android.data.NetworkManager;

/**
 * 把 banner 请求加入全局请求队列，结果由请求自带的 listener 回调
 */
public class BannerInteractor implements IBannerInteractor {

    @Override
    public void getBanner(Request<?> request) {
        if (request != null) {
            NetworkManager.getRequestQueue().add(request);
        }
    }
}
