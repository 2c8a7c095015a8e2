package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Grid layout manager for grids placed inside other scrolling lists (home categories, chosen
 * cities, cover images): it measures to its content, and a layout pass that meets a list changed
 * without a matching notify call is dropped instead of crashing.
 */
public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
