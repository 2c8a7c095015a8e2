/*
 * Adds a caller-built Volley request to the shared NetworkManager queue; the response is handled
 * by the listeners carried inside the request.
 */
package com.selsavex.android.data.api.mine.collection;

import com.android.volley.Request;
import com.selsavex.android.data.NetworkManager;

public class CollectionInteractor implements IBaseCollectionInteractor {

    @Override
    public void load(Request<?> request) {
        // A null request is skipped rather than queued.
        if (request != null) {
            NetworkManager.getRequestQueue().add(request);
        }
    }
}
