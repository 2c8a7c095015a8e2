package com.evvalio.jiagallery.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Pull-down-to-refresh container of the app's lists (ultra-ptr with its classic header: arrow,
 * "下拉刷新" text and last update time). Its one child in the layout is the content; the screen's
 * PtrHandler decides when a pull may start and does the refresh, and calls refreshComplete().
 */
public class PullToRefreshLayout extends PtrClassicFrameLayout {

    public PullToRefreshLayout(Context context) {
        super(context);
        init();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setDurationToClose(200);
        setDurationToCloseHeader(600);
        setKeepHeaderWhenRefresh(true);
        setPullToRefresh(false);
        // The update time shown in the header is kept per screen class.
        setLastUpdateTimeRelateObject(getContext());
    }
}
