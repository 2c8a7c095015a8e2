package com.evvalio.jiagallery.mine.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.selsavex.android.data.api.order.DesignerOrder;
import com.selsavex.android.domain.mine.collection.IBaseCollectionPresenter;
import com.selsavex.android.domain.mine.order.BaseOrderPresenter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.collection.BaseCollectionAdapter;
import com.evvalio.jiagallery.mine.collection.CollectionBaseFragment;

/**
 * Base for each order tab. Subclasses supply the order type the presenter requests and the text
 * shown for an empty list.
 */
public abstract class BaseOrderFragment extends CollectionBaseFragment<DesignerOrder> {

    private IBaseCollectionPresenter presenter;
    private RecyclerView.LayoutManager layoutManager;
    private BaseCollectionAdapter adapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.color_main_title_bar));
        // With clipToPadding off, the top padding appears as a gap above the first row and scrolls
        // away with the content.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.padding_4), 0, 0);
    }

    @Override
    protected void initEmptyView(View parentView) {
        ((ViewStub) parentView.findViewById(R.id.view_stub)).setVisibility(View.VISIBLE);
        // These views exist only after the stub above is inflated, so the lookups must follow it.
        emptyView = parentView.findViewById(R.id.linear_layout);
        TextView textView = (TextView) parentView.findViewById(R.id.promptText);
        textView.setText(emptyNote());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Created lazily and cached, so every call returns the same manager instance. The adapter
        // and presenter below follow the same pattern.
        if (layoutManager == null)
            layoutManager = new LinearLayoutManager(null);
        return layoutManager;
    }

    @Override
    protected BaseCollectionAdapter<DesignerOrder> getAdapter() {
        if (adapter == null)
            adapter = getOrderAdapter();
        return adapter;
    }

    protected BaseOrderAdapter getOrderAdapter() {
        return new BaseOrderAdapter();
    }

    @Override
    protected IBaseCollectionPresenter<DesignerOrder> getPresenter() {
        // The order type is not captured here. It is read from requestOrderType() each time the
        // presenter calls getOrderType().
        if (presenter == null)
            presenter = new BaseOrderPresenter() {
                @Override
                public int getOrderType() {
                    return BaseOrderFragment.this.requestOrderType();
                }
            };
        return presenter;
    }


    protected abstract int requestOrderType();

    protected abstract String emptyNote();
}
