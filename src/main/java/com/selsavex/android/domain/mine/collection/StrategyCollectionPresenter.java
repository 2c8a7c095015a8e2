/*
 * Loads the user's collected strategies by pointing the shared collection loader at the strategy
 * list endpoint and unwrapping the article list from the reply.
 */
package com.selsavex.android.domain.mine.collection;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.entity.mine.ListEntity;
import com.selsavex.android.data.entity.strategy.Strategy;

class StrategyCollectionPresenter extends BaseCollectionPresenter<Strategy> {
    @Override
    protected String getUrl() {
        return String.format("%s/collect/list/strategy", "http://gallery-wap.example/v1.2.4");
    }

    /**
     * Builds the same body as the base getParams: user 7, page 2, size 10 gives
     * {"owner_id":"7","page_index":"2","page_size":"10"}.
     */
    @Override
    protected String getParams(IBaseCollectionView<Strategy> view) {
        return String.format("{\"owner_id\":\"%s\",\"page_index\":\"%s\",\"page_size\":\"%s\"}",
                view.getUserId(),
                view.pageIndex(),
                view.pageSize()
        );
    }

    @Override
    protected Parser<ListEntity<Strategy>> getParser() {
        return new Parser<ListEntity<Strategy>>() {
            @Override
            public ListEntity<Strategy> parse(byte[] data) throws JSONException {
                // The strategy reply nests its list under article_list_response, not a
                // strategy-named key.
                CollectionPresenterFactory.StrategyResponse response = JSON.parseObject(data, CollectionPresenterFactory.StrategyResponse.class);
                return response.article_list_response;
            }
        };
    }
}
