/*
 * Asks a callback to load another page when the items reached come within thresholdCount of the
 * adapter's end and the callback reports more items remain. After it fires, it stays silent until
 * setDoneLoading is called, so the owner must call that after each page arrives or further loading
 * never starts.
 */
package com.evvalio.jiagallery.widget.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerLoadingScrollListener extends RecyclerView.OnScrollListener {

    protected static final int PAGE_LOAD_THRESHOLD = 8;

    private int thresholdCount;

    private OnLoadItems mCallback;
    private boolean mIsLoading;

    public RecyclerLoadingScrollListener(OnLoadItems callback) {
        mCallback = callback;
        mIsLoading = false;
        this.thresholdCount = PAGE_LOAD_THRESHOLD;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int pastVisibleItems = 0;
        if (recyclerView.getChildCount() > 0) {
            View firstVisibleItem = recyclerView.getChildAt(0);
            // Adapter position of the first attached child, used as the count of items above the
            // visible ones.
            pastVisibleItems = recyclerView.getLayoutManager().getPosition(firstVisibleItem);
        }
        // Example: 30 items, threshold 8, first child at 18 and 5 children gives 23 > 22, so
        // loading starts; hasMoreItems is asked only when the other checks pass.
        if (totalItemCount > 0 && !mIsLoading && (pastVisibleItems + visibleItemCount) > (totalItemCount - thresholdCount) && mCallback.hasMoreItems()) {
            mCallback.onItemLoadMore();
            mIsLoading = true;
        }
    }

    public void setDoneLoading() {
        mIsLoading =false;
    }

    public interface OnLoadItems {

        void onItemLoadMore();

        boolean hasMoreItems();

    }

    /**
     * Read on each scroll event, so a change applies from the next one; larger values start
     * loading earlier.
     */
    public void setThresholdCount(int thresholdCount) {
        this.thresholdCount = thresholdCount;
    }
}
