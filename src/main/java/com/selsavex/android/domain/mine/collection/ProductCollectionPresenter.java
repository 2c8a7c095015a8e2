/*
 * Loads the user's collected products by pointing the shared collection loader at the product list
 * endpoint and unwrapping product_list_response.
 */
package com.selsavex.android.domain.mine.collection;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.mine.ListEntity;

class ProductCollectionPresenter extends BaseCollectionPresenter<Product> {
    @Override
    protected String getUrl() {
        return String.format("%s/collect/list/product", "http://gallery-wap.example/v1.2.4");
    }

    @Override
    protected Parser<ListEntity<Product>> getParser() {
        return new Parser<ListEntity<Product>>() {
            @Override
            public ListEntity<Product> parse(byte[] data) throws JSONException {
                // Only product_list_response is kept; a missing key yields null and a load
                // failure.
                CollectionPresenterFactory.ProductResponse response = JSON.parseObject(data, CollectionPresenterFactory.ProductResponse.class);
                return response.product_list_response;
            }
        };
    }
}
