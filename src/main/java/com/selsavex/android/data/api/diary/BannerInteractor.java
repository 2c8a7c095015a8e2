/*
 * Sends a caller-built Volley request through the shared NetworkManager request queue.
 */
package com.selsavex.android.data.api.diary;

import com.android.volley.Request;
import com.selsavex.android.data.NetworkManager;

public class BannerInteractor implements IBannerInteractor {

    @Override
    public void getBanner(Request<?> request) {
        // A null request is dropped without error, and nothing is queued.
        if (request != null) {
            NetworkManager.getRequestQueue().add(request);
        }
    }
}
