/*
 * Reuses ProductListAdapter's binding, click and collect handling unchanged; only getItemLayout is
 * overridden, so the grid layout must carry the same view ids.
 */
package com.evvalio.jiagallery.product.adapter;

import android.content.Context;

import com.evvalio.jiagallery.R;

/**
 * Two-column product grid (a case's products).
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
