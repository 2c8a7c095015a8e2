/*
 * Lists the user's favourite products in a single column, each with its item image, title and
 * promotion price. A tapped product is handed to ProductNavigateHelper. Like the other collection
 * tabs, it supplies a layout manager, an adapter and a presenter through overridden getters; each
 * is created on the first call and then reused from its field.
 */
package com.evvalio.jiagallery.mine.collection;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.app.Activity;
import android.content.Context;

import com.selsavex.android.data.entity.Product;
import com.selsavex.android.domain.mine.collection.CollectionPresenterFactory;
import com.selsavex.android.domain.mine.collection.IBaseCollectionPresenter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;

/**
 * Favourite products.
 */
public class ProductFragment extends CollectionBaseFragment<Product> {

    private RecyclerView.LayoutManager layoutManager;
    private BaseCollectionAdapter<Product> adapter;
    private IBaseCollectionPresenter<Product> presenter;

    @Override
    public String onGetTitle() {
        return "商品";
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(null);
        }
        return layoutManager;
    }

    @Override
    protected BaseCollectionAdapter<Product> getAdapter() {
        if (adapter == null) {
            adapter = new CollectionItemAdapter<Product>() {
                @Override
                protected void bind(ItemViewHolder holder, Product product) {
                    holder.cover.setImageUrl(product.getItemImageUrl());
                    holder.title.setText(product.getTitle());
                    // The subtitle is the promotion price formatted through the rmb_format string
                    // resource, reached through the subtitle view's own context.
                    holder.subTitle.setText(holder.subTitle.getContext().getString(R.string.rmb_format, product.getPromotionPrice()));
                }

                @Override
                protected void open(Context context, Product product) {
                    // The cast needs the context given to open to be an Activity; any other
                    // context throws ClassCastException here.
                    ProductNavigateHelper.productNavigate((Activity) context, product, null);
                }
            };
        }
        return adapter;
    }

    @Override
    protected IBaseCollectionPresenter<Product> getPresenter() {
        if (presenter == null) {
            presenter = CollectionPresenterFactory.createProductCollectionPresenterInstance();
        }
        return presenter;
    }
}
