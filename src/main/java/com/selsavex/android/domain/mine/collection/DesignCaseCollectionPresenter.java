/*
 * Loads the user's collected design cases by pointing the shared collection loader at the case
 * list endpoint and unwrapping design_case_list_response from the reply.
 */
package com.selsavex.android.domain.mine.collection;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.entity.home.AnliItem;
import com.selsavex.android.data.entity.mine.ListEntity;

class DesignCaseCollectionPresenter extends BaseCollectionPresenter<AnliItem> {
    @Override
    protected String getUrl() {
        return String.format("%s/collect/list/case", "http://gallery-wap.example/v1.2.4");
    }

    @Override
    protected Parser<ListEntity<AnliItem>> getParser() {
        return new Parser<ListEntity<AnliItem>>() {
            @Override
            public ListEntity<AnliItem> parse(byte[] data) throws JSONException {
                // If the reply lacks this key the field stays null, which load reports as a
                // failure.
                CollectionPresenterFactory.DesignCaseResponse response = JSON.parseObject(data, CollectionPresenterFactory.DesignCaseResponse.class);
                return response.design_case_list_response;
            }
        };
    }
}
