package com.evvalio.jiagallery.mine.collection;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selsavex.android.data.entity.inspiration.Inspiration;
import com.selsavex.android.domain.mine.collection.CollectionPresenterFactory;
import com.selsavex.android.domain.mine.collection.IBaseCollectionPresenter;

/**
 * Favourite inspirations.
 */
public class InspirationFragment extends CollectionBaseFragment<Inspiration> {

    private RecyclerView.LayoutManager layoutManager;
    private BaseCollectionAdapter<Inspiration> adapter;
    private IBaseCollectionPresenter<Inspiration> presenter;

    @Override
    public String onGetTitle() {
        return "灵感";
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(null);
        }
        return layoutManager;
    }

    @Override
    protected BaseCollectionAdapter<Inspiration> getAdapter() {
        if (adapter == null) {
            adapter = new CollectionItemAdapter<Inspiration>() {
                @Override
                protected void bind(ItemViewHolder holder, Inspiration inspiration) {
                    holder.cover.setImageUrl(inspiration.getImageUrl());
                    holder.title.setText(inspiration.getDescription());
                    holder.subTitle.setText(inspiration.getDesignerName());
                }
            };
        }
        return adapter;
    }

    @Override
    protected IBaseCollectionPresenter<Inspiration> getPresenter() {
        if (presenter == null) {
            presenter = CollectionPresenterFactory.createInspirationCollectionPresenterInstance();
        }
        return presenter;
    }
}
