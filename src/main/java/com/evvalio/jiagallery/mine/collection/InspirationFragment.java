/*
 * Lists the user's favourite inspirations in a single column and opens a tapped one in the
 * inspiration detail screen. It hands its base class three pieces through overridden getters: a
 * layout manager, an adapter and a presenter. Each is built on the first call and kept in its
 * field, so later calls return the same instance. The adapter fills the shared item layout with an
 * inspiration's image, description and designer name.
 */
package com.evvalio.jiagallery.mine.collection;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selsavex.android.data.entity.inspiration.Inspiration;
import com.selsavex.android.domain.mine.collection.CollectionPresenterFactory;
import com.selsavex.android.domain.mine.collection.IBaseCollectionPresenter;
import com.evvalio.jiagallery.designcase.DesignerInspirationDetailActivity;
import com.evvalio.jiagallery.html.HtmlContanst;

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
                    // The title row shows the description rather than a separate title. The
                    // subtitle shows the designer's name.
                    holder.cover.setImageUrl(inspiration.getImageUrl());
                    holder.title.setText(inspiration.getDescription());
                    holder.subTitle.setText(inspiration.getDesignerName());
                }

                @Override
                protected void open(Context context, Inspiration inspiration) {
                    // The favourite pictures, from this one, as an inspiration_detail link opens them.
                    Intent intent = new Intent(HtmlContanst.ACTION_SINGLE_INSPIRATION);
                    // setClass makes the intent explicit to one activity, while the action set on
                    // it above is still carried along.
                    intent.setClass(context, DesignerInspirationDetailActivity.class);
                    // The path is a query string holding only the picture id; an id of 42 gives
                    // "/?id=42".
                    intent.putExtra("path", "/?id=" + inspiration.getId());
                    context.startActivity(intent);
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
