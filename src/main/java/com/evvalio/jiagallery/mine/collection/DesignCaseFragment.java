/*
 * Collection tab for design cases, holding AnliItem entities, with a fixed title, a linear list, a
 * DesignCaseAdapter and a presenter from CollectionPresenterFactory. Each getter builds its object
 * on its first call and returns the same one after that. The base fragment calls these getters
 * again and again and relies on getting the same adapter and presenter each time.
 */
package com.evvalio.jiagallery.mine.collection;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selsavex.android.data.entity.home.AnliItem;
import com.selsavex.android.domain.mine.collection.CollectionPresenterFactory;
import com.selsavex.android.domain.mine.collection.IBaseCollectionPresenter;

public class DesignCaseFragment extends CollectionBaseFragment<AnliItem> {

    private RecyclerView.LayoutManager layoutManager;
    private DesignCaseAdapter adapter;
    private IBaseCollectionPresenter<AnliItem> presenter;

    @Override
    public String onGetTitle() {
        // This text fills the tab title and the empty-list label.
        return "案例";
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(null);
        }
        return layoutManager;
    }

    @Override
    protected BaseCollectionAdapter<AnliItem> getAdapter() {
        if (adapter == null) {
            // One adapter for the fragment's life keeps loaded items and footer status across
            // getAdapter calls.
            adapter = new DesignCaseAdapter();
        }
        return adapter;
    }

    @Override
    protected IBaseCollectionPresenter<AnliItem> getPresenter() {
        if (presenter == null) {
            // The same presenter must come back each time, since it is bound to this view once in
            // onActivityCreated.
            presenter = CollectionPresenterFactory.createDesignCaseCollectionPresenterInstance();
        }
        return presenter;
    }
}
