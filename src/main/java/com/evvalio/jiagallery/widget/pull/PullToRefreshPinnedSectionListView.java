/*
 * Gives a PinnedSectionListView the same pull-down and load-more wiring as PullToRefreshListView,
 * using that class's static top check and end listener. Unlike the plain list, no blank header row
 * is added, so adapter positions here start at 0.
 */
package com.evvalio.jiagallery.widget.pull;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A PinnedSectionListView with pull-down-to-refresh and load-more at the end.
 */
public class PullToRefreshPinnedSectionListView extends PullToRefreshBase<PinnedSectionListView> {

    public PullToRefreshPinnedSectionListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedSectionListView createRefreshableView(Context context) {
        PinnedSectionListView listView = new PinnedSectionListView(context);
        listView.setOnScrollListener(new PullToRefreshListView.EndScrollListener(this));
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return PullToRefreshListView.isListAtTop(getRefreshableView());
    }
}
