package com.selsavex.android.data.api.mine.collection;

import com.android.volley.Request;

/**
 * 我的收藏列表：请求由 presenter 组装（地址、参数、解析），interactor 负责发送
 */
public interface IBaseCollectionInteractor {

    void load(Request<?> request);
}
