/*
 * Extends ViewPager so that swiping can be switched off with setPagingEnabled; paging starts
 * enabled.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControllableViewPager extends ViewPager {

    private boolean pagingEnable;

    public ControllableViewPager(Context context) {
        super(context);
        pagingEnable = true;
    }

    public ControllableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagingEnable = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // When paging is disabled, the short-circuit skips the superclass and returns false,
            // so the pager neither pages nor intercepts and touches go to its children. Any
            // exception from the superclass is swallowed and reported as not handled;
            // onInterceptTouchEvent does the same.
            return pagingEnable && super.onTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return pagingEnable && super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    public void setPagingEnabled(boolean b) {
        pagingEnable = b;
    }
}
