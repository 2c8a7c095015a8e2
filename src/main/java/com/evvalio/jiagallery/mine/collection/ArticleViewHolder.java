/*
 * Binds a strategy card's first three products into three fixed slots of a product row, showing
 * each product's image and its promotion price as formatted money, and hides the whole row when
 * the strategy has fewer than three products.
 */
package com.evvalio.jiagallery.mine.collection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.strategy.Strategy;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.fragment.strategy.ArticleAdItem;

class ArticleViewHolder extends StrategyViewHolder {

    ViewGroup productLayout;
    ArticleAdItem[] articleAdItems = new ArticleAdItem[3];

    public ArticleViewHolder(View itemView) {
        super(itemView);
        productLayout = (ViewGroup) itemView.findViewById(R.id.product_list);
        // Wraps the first three children of the product row, one per slot, so the layout must
        // supply at least three children.
        for (int i = 0; i < 3; i++) {
            articleAdItems[i] = new ArticleAdItem(productLayout.getChildAt(i));
        }
    }

    @Override
    public void onBindViewHolder(Strategy strategy, int position) {
        super.onBindViewHolder(strategy, position);
        // More than two means at least three products, so get(0) to get(2) below stay in range;
        // with two or fewer, the row is hidden rather than partly filled.
        if (strategy.getProducts().size() > 2) {
            productLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < 3; i++) {
                Product product = strategy.getProducts().get(i);
                articleAdItems[i].draweeView.setImageUrl(product.getItemImageUrl());
                TextView priceTextView = articleAdItems[i].price;
                priceTextView.setText(priceTextView.getContext().getString(
                        R.string.rmb_format, product.getPromotionPrice()));
            }
        } else {
            productLayout.setVisibility(View.GONE);
        }
    }

}
