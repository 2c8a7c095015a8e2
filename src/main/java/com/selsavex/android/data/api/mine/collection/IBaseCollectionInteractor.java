/*
 * Contract for loading through a Volley request of any response type.
 */
package com.selsavex.android.data.api.mine.collection;

import com.android.volley.Request;

public interface IBaseCollectionInteractor {

    void load(Request<?> request);
}
