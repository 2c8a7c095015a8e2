/*
 * Supplies the URL, request parameters and parser for paged designer order lists, while
 * BaseCollectionPresenter does the paging. Subclasses differ only in getOrderType, which is sent
 * as the status filter in every request.
 */
package com.selsavex.android.domain.mine.order;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.api.order.DesignerOrder;
import com.selsavex.android.data.entity.mine.ListEntity;
import com.selsavex.android.domain.mine.collection.BaseCollectionPresenter;
import com.selsavex.android.domain.mine.collection.IBaseCollectionView;

public abstract class BaseOrderPresenter extends BaseCollectionPresenter<DesignerOrder> {

    /**
     * Matches the response's top-level order_list_response field, which holds the list.
     */
    public static class OrderListResponse {
        public ListEntity<DesignerOrder> order_list_response;
    }

    @Override
    protected String getUrl() {
        return String.format("%s/hybrid/designer/bid/search", "http://tuku-wap.m.example/v1.2.4");
    }

    @Override
    protected String getParams(@NonNull IBaseCollectionView<DesignerOrder> iView) {
        // The first three values are quoted as strings and status is a bare integer. For example,
        // user "42", page 1, size 20 and type 3 give
        // {"designer_id":"42","page_index":"1","page_size":"20","status":3}.
        return String.format("{\"designer_id\":\"%s\",\"page_index\":\"%s\",\"page_size\":\"%s\",\"status\":%d}",
                iView.getUserId(), iView.pageIndex(), iView.pageSize(), getOrderType());
    }

    @Override
    protected Parser<ListEntity<DesignerOrder>> getParser() {
        return new Parser<ListEntity<DesignerOrder>>() {
            @Override
            public ListEntity<DesignerOrder> parse(byte[] responseData) throws JSONException {
                OrderListResponse result = JSON.parseObject(responseData, OrderListResponse.class);
                // Returns null when the response has no order_list_response field.
                return result.order_list_response;
            }
        };
    }

    public abstract int getOrderType();
}
