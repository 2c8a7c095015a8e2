package com.evvalio.jiagallery.product.adapter;

import android.content.Context;

import com.evvalio.jiagallery.R;

/**
 * 两列网格的商品列表（案例的全部商品），每格图在上、名称和收藏在下。
 */
public class ProductGridAdapter extends ProductListAdapter {

    public ProductGridAdapter(Context context, String materialTitle, String materialUrl) {
        super(context, materialTitle, materialUrl);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.cases_product_grid_item;
    }
}
