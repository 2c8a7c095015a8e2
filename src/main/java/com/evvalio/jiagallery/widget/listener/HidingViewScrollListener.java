/*
 * Tells a callback to hide controls once the list has scrolled down past a threshold, and to show
 * them again after a similar scroll back up or whenever the first item is in view. Every scroll
 * event is first forwarded unchanged to the callback's onScroll. Visibility and the running
 * distance persist between events, so each decision depends on earlier scrolls.
 */
package com.evvalio.jiagallery.widget.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class HidingViewScrollListener extends RecyclerView.OnScrollListener {


    private static final int HIDE_THRESHOLD = 30;
    /**
     * Sum of dy counted only in the direction that would flip visibility, reset to 0 on each
     * toggle.
     */
    private int mScrolledDistance = 0;
    private boolean mControlsVisible = true;

    private final OnHindAndShowLister callback;

    public HidingViewScrollListener(OnHindAndShowLister callback){
        this.callback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        callback.onScroll(recyclerView,dx,dy);

        // Cast without a check, so the list must use a LinearLayoutManager or this throws
        // ClassCastException.
        final int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        // At the top of the list controls are forced visible whatever the accumulated distance,
        // and the distance is not reset here.
        if (firstVisibleItem ==0) {
            if (!mControlsVisible) {
                callback.onShow();
                mControlsVisible = true;
            }
        } else {
            if (mScrolledDistance > HIDE_THRESHOLD && mControlsVisible) {
                callback.onHide();
                mControlsVisible = false;
                mScrolledDistance = 0;
            } else if (mScrolledDistance < -HIDE_THRESHOLD && !mControlsVisible) {
                callback.onShow();
                mControlsVisible = true;
                mScrolledDistance = 0;
            }
        }

        // The sum grows only after the threshold check, so a toggle lands one event later:
        // visible, dy 20 then 15 gives 35, and the next event hides.
        if ((mControlsVisible && dy > 0) || (!mControlsVisible && dy < 0)) {
            mScrolledDistance += dy;
        }
    }

    public interface OnHindAndShowLister{
        void  onHide();
        void  onShow();
        void onScroll(RecyclerView recyclerView,int deltaX,int deltaY);
    }

}
