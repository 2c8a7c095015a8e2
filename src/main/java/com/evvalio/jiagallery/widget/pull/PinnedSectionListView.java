/*
 * Draws a copy of the current section's header row over the top of the list. An internal scroll
 * listener, installed in the constructor, forwards to any listener the caller sets and calls
 * updatePinnedView on each scroll. updatePinnedView finds the nearest section row at or above the
 * first visible row, gets its view from the adapter, measures and lays it out, and works out how
 * far the next section row pushes it up. dispatchDraw then paints that view after the list's
 * children. Adapter and data changes drop the pinned view, so the next scroll fetches it again.
 */
package com.evvalio.jiagallery.widget.pull;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose section rows stay pinned at the top while their section scrolls under them;
 * the next section's row pushes the pinned one up. The adapter says which view types are section
 * rows.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * The caller's scroll listener; it gets every event before the pinned row is updated.
     */
    private OnScrollListener delegateOnScrollListener;
    private View pinnedView;
    /**
     * -1 means nothing is pinned. It is reset together with pinnedView so that a rebuild is
     * forced.
     */
    private int pinnedPosition = -1;
    /**
     * Kept after pinnedView is dropped, so the view type can be matched on the next fetch.
     */
    private int pinnedViewType = -1;
    /**
     * Zero or negative: how far the pinned row is drawn above the top padding.
     */
    private int translateY;

    private final OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegateOnScrollListener != null) {
                delegateOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegateOnScrollListener != null) {
                delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedView(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // super is called directly so the override below does not store the internal listener as
        // the delegate.
        super.setOnScrollListener(onScrollListener);
    }

    /**
     * The listener also gets the scroll events that move the pinned row.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        delegateOnScrollListener = listener;
    }

    /**
     * A data change rebuilds the pinned row from the adapter.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Nothing is redrawn here; the next onScroll fetches the section view again.
            pinnedView = null;
            pinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            pinnedView = null;
            pinnedPosition = -1;
        }
    };

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter old = getAdapter();
        if (old != null) {
            // The observer follows the adapter, so changes in a replaced adapter no longer reset
            // the pinned row.
            old.unregisterDataSetObserver(dataSetObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        // An adapter that does not implement PinnedSectionListAdapter pins nothing.
        if (!(adapter instanceof PinnedSectionListAdapter) || position < 0 || position >= adapter.getCount()) {
            return false;
        }
        return ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || visibleItemCount == 0 || adapter.getCount() == 0) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        // The section of the first visible row: the nearest section row at or above it.
        int section = -1;
        // Scans upward: with firstVisibleItem 7 and section rows at 2 and 5, section becomes 5.
        // The min keeps the scan inside the adapter after items are removed.
        for (int i = Math.min(firstVisibleItem, adapter.getCount() - 1); i >= 0; i--) {
            if (isPinned(adapter, i)) {
                section = i;
                break;
            }
        }
        if (section < 0) {
            pinnedView = null;
            pinnedPosition = -1;
            invalidate();
            return;
        }
        View firstChild = getChildAt(0);
        // When the section row is itself first and starts at or below the top padding, the list
        // already draws it in place.
        if (section == firstVisibleItem && firstChild != null && firstChild.getTop() >= getPaddingTop()) {
            // The section row itself is fully in place: nothing to pin.
            pinnedView = null;
            pinnedPosition = -1;
            invalidate();
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            int viewType = adapter.getItemViewType(section);
            // The old view is passed back as convertView only for the same view type, so the
            // adapter can reuse it.
            View recycled = viewType == pinnedViewType ? pinnedView : null;
            pinnedView = adapter.getView(section, recycled, this);
            pinnedViewType = viewType;
            pinnedPosition = section;
            measurePinnedView();
        }
        // The next section row pushes the pinned one up when they meet.
        translateY = 0;
        for (int i = firstVisibleItem + 1; i < firstVisibleItem + visibleItemCount; i++) {
            if (isPinned(adapter, i)) {
                View next = getChildAt(i - firstVisibleItem);
                // Example: with top padding 0, pinned height 40 and the next section's top at 25,
                // translateY is -15, so the pinned row's bottom meets the next row's top.
                if (next != null && next.getTop() < getPaddingTop() + pinnedView.getHeight()) {
                    translateY = next.getTop() - getPaddingTop() - pinnedView.getHeight();
                }
                break;
            }
        }
        invalidate();
    }

    private void measurePinnedView() {
        ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // A fixed positive height is used exactly; wrap_content, match_parent or missing params
        // let the row take its own height.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // getWidth is 0 before the first layout, and the max keeps the spec from going negative.
        pinnedView.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightSpec);
        // Laid out at the origin because it is not a child; dispatchDraw moves the canvas to place
        // it, and it gets no touch events.
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + translateY);
            // The clip stops the row from drawing past its own size.
            canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
            pinnedView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
