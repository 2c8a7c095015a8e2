package com.evvalio.jiagallery.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView with pull-down-to-refresh and load-more at the end.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView listView = new ListView(context);
        // 下拉头在列表里占第 0 行，列表的使用者按此数位置（第一个自己的行是 1）
        listView.addHeaderView(new View(context), null, false);
        listView.setOnScrollListener(new EndScrollListener(this));
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isListAtTop(getRefreshableView());
    }

    static boolean isListAtTop(AbsListView listView) {
        if (listView.getCount() == 0 || listView.getChildCount() == 0) {
            return true;
        }
        View first = listView.getChildAt(0);
        return listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop();
    }

    static boolean isListAtEnd(AbsListView listView) {
        int count = listView.getCount();
        if (count == 0 || listView.getChildCount() == 0) {
            return false;
        }
        View last = listView.getChildAt(listView.getChildCount() - 1);
        return listView.getLastVisiblePosition() == count - 1
                && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    /**
     * Asks for more when the user's scroll reaches the last row.
     */
    static class EndScrollListener implements AbsListView.OnScrollListener {
        private final PullToRefreshBase<?> owner;
        private int scrollState = SCROLL_STATE_IDLE;

        EndScrollListener(PullToRefreshBase<?> owner) {
            this.owner = owner;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            this.scrollState = scrollState;
            if (scrollState == SCROLL_STATE_IDLE && isListAtEnd(view)) {
                owner.onScrollToEnd();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (scrollState != SCROLL_STATE_IDLE && isListAtEnd(view)) {
                owner.onScrollToEnd();
            }
        }
    }
}
