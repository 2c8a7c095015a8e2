/*
 * Lists the user's favourite topics and articles in a single column, with the card chosen by each
 * item's type. Article items get ArticleViewHolder and topic items get StrategyViewHolder, both
 * inflated from the home strategy item layout. The base adapter's DEFAULT view type goes back to
 * the adapter's own onCreateViewHolder. The layout manager, adapter and presenter are each created
 * on first request and then kept.
 */
package com.evvalio.jiagallery.mine.collection;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.strategy.Strategy;
import com.selsavex.android.domain.mine.collection.CollectionPresenterFactory;
import com.selsavex.android.domain.mine.collection.IBaseCollectionPresenter;
import com.evvalio.jiagallery.R;

/**
 * Favourite topics and articles; articles show three products.
 */
public class StrategyFragment extends CollectionBaseFragment<Strategy> {

    private RecyclerView.LayoutManager layoutManager;
    private BaseCollectionAdapter<Strategy> adapter;
    private IBaseCollectionPresenter<Strategy> presenter;

    @Override
    public String onGetTitle() {
        return "攻略";
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(null);
        }
        return layoutManager;
    }

    @Override
    protected BaseCollectionAdapter<Strategy> getAdapter() {
        if (adapter == null) {
            adapter = new BaseCollectionAdapter<Strategy>() {
                @Override
                protected int onGetItemViewType(Strategy strategy, int position) {
                    // 1 topic, 2 article.
                    return strategy.getType() == 2 ? 2 : 1;
                }

                @Override
                public BaseCollectionViewHolder<Strategy> onCreateViewHolder(ViewGroup parent, int viewType) {
                    // The base adapter's DEFAULT type keeps its own holder; only the strategy
                    // types reach the card inflation below.
                    if (viewType == DEFAULT) {
                        return super.onCreateViewHolder(parent, viewType);
                    }
                    android.view.View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_strategy_item, parent, false);
                    // Both holders share one inflated layout, and the view type decides only which
                    // class binds it.
                    return viewType == 2 ? new ArticleViewHolder(view) : new StrategyViewHolder(view);
                }
            };
        }
        return adapter;
    }

    @Override
    protected IBaseCollectionPresenter<Strategy> getPresenter() {
        if (presenter == null) {
            presenter = CollectionPresenterFactory.createStrategyCollectionPresenterInstance();
        }
        return presenter;
    }
}
