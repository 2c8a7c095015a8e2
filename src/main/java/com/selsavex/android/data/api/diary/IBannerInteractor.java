/*
 * Contract that takes a caller-built Volley request of any response type.
 */
package com.selsavex.android.data.api.diary;

import com.android.volley.Request;

public interface IBannerInteractor {

    void getBanner(Request<?> request);
}
