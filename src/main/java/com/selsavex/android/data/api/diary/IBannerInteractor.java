package com.selsavex.android.data.api.diary;

import com.android.volley.Request;

/**
 * 日记页 banner：请求由 presenter 组装好后交给 interactor 发送
 */
public interface IBannerInteractor {

    void getBanner(Request<?> request);
}
