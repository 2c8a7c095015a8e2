/*
 * Product row for the material list. A click records the product-detail tracking event inherited
 * from ProductClickListener, then opens the product through ProductNavigateHelper with the
 * material title and URL. Each holder creates its own listener and returns it from
 * getProdcutProductClickListener, so the base class can store the bound product on it.
 */
package com.evvalio.jiagallery.designcase;

import android.app.Activity;
import android.view.View;

import com.evvalio.jiagallery.ali.ProductNavigateHelper;

class MaterialViewHolder extends ProductViewHolder {
    private final MaterialProductClickListener productClickListener;
    public MaterialViewHolder(View itemView, String materialTitle, String materialUrl) {
        super(itemView);
        productClickListener = new MaterialProductClickListener(materialTitle,materialUrl);
        itemView.setOnClickListener(productClickListener);
    }

    @Override
    protected ProductClickListener getProdcutProductClickListener() {
        return productClickListener;
    }

    private static class MaterialProductClickListener extends ProductClickListener{
        private final String materialTitle;

        private final String materialUrl;

        private MaterialProductClickListener(String materialTitle,String materialUrl) {
            this.materialTitle = materialTitle;
            this.materialUrl = materialUrl;
        }

        @Override
        public void onClick(View v) {
            // Runs the base tracking first. The product read on the next line is the one
            // ProductViewHolder stored on this listener during the last bind.
            super.onClick(v);
            ProductNavigateHelper.productNavigate((Activity) v.getContext(),product,null,materialTitle,materialUrl);
        }
    }
}
