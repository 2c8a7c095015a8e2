/*
 * Wraps a ScrollView whose onScrollChanged asks the base for more when a downward scroll brings
 * the bottom of its content into view. A pull down may start only when the view is scrolled to the
 * very top, at scrollY 0.
 */
package com.evvalio.jiagallery.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView with pull-down-to-refresh and load-more at the end. Its content is the one child
 * written inside it in the layout.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                View content = getChildCount() > 0 ? getChildAt(0) : null;
                // Only a downward move counts, and only once the visible bottom, t plus the
                // height, reaches the child's bottom plus the bottom padding. E.g. a 1000px-high
                // view over a child ending at 2400, with no padding, triggers from t = 1400 on.
                // With no child there is nothing to reach.
                if (t > oldt && content != null && t + getHeight() >= content.getBottom() + getPaddingBottom()) {
                    onScrollToEnd();
                }
            }
        };
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }
}
