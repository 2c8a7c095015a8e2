/*
 * Loads the user's collected inspirations by pointing the shared collection loader at the
 * inspiration list endpoint and unwrapping inspiration_list_response.
 */
package com.selsavex.android.domain.mine.collection;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.entity.inspiration.Inspiration;
import com.selsavex.android.data.entity.mine.ListEntity;

class InspirationCollectionPresenter extends BaseCollectionPresenter<Inspiration> {
    @Override
    protected String getUrl() {
        return String.format("%s/collect/list/inspiration", "http://gallery-wap.example/v1.2.4");
    }

    @Override
    protected Parser<ListEntity<Inspiration>> getParser() {
        return new Parser<ListEntity<Inspiration>>() {
            @Override
            public ListEntity<Inspiration> parse(byte[] data) throws JSONException {
                // A reply without inspiration_list_response leaves the field null, so load calls
                // loadFailure.
                CollectionPresenterFactory.InspirationResponse response = JSON.parseObject(data, CollectionPresenterFactory.InspirationResponse.class);
                return response.inspiration_list_response;
            }
        };
    }
}
