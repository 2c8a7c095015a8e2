/*
 * A NestedScrollView that remembers where each touch went down and intercepts mostly vertical
 * drags. It scrolls itself first and only lets an inner scrolling view take the drag when its own
 * position allows. When a header and a scrolling view are set, it also sizes nestView to fill the
 * height left under the header. setHeader, setNestView and setScrollingView should be called
 * before layout, because onMeasure and the downward-drag check use them.
 */
package com.evvalio.jiagallery.designer;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evvalio.jiagallery.utils.Log;

public class MyScrollView extends NestedScrollView {
    private View header;
    private View nestView;
    private ScrollingView scrollingView;

    private boolean isTouch = false;
    private float downEventX;
    private float downEventY;
    private final ViewConfiguration configuration;

    public MyScrollView(Context context) {
        super(context);
        configuration = ViewConfiguration.get(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configuration = ViewConfiguration.get(context);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configuration = ViewConfiguration.get(context);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // The super call is skipped, so a child gaining focus does not make this view scroll to
        // it.
        return;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The down position is recorded here because dispatch runs before onInterceptTouchEvent,
        // which measures drags from it. Up and cancel clear it, so later moves are not
        // intercepted.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isTouch = false;
                downEventX = 0;
                downEventY = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                downEventX = ev.getX();
                downEventY = ev.getY();
                isTouch = true;
                break;
        }
        Log.d(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev) || onInterceptTouchEventScroll(ev);
    }

    public boolean onInterceptTouchEventScroll(MotionEvent event) {
        float curX = event.getX() - downEventX;
        float curY = event.getY() - downEventY;

        if (event.getAction() == MotionEvent.ACTION_MOVE && isTouch) {
            // Vertical movement within the touch slop is never intercepted.
            if (Math.abs(curY) < configuration.getScaledTouchSlop()) {
                return false;
            }
            //判断是否角度在60度范围内 大于为竖直滑动，小于水平角度
            if (Math.abs(curY) < Math.abs(curX) * Math.sqrt(3)) {
                // For example, dx 10 and dy 15 give 15 < 17.3, so the drag counts as horizontal
                // and is left to the children.
                return false;
            } else if (curY < 0){
                if (ViewCompat.canScrollVertically(this, 1)) {
                    return true;
                }
            } else if (curY > 0){
                if (ViewCompat.canScrollVertically(this, -1)) {
                    // When the finger moves down and this view can scroll up, it takes the drag
                    // unless it is at its bottom and the inner scrolling view can still scroll up
                    // itself. scrollingView must be a View and must be set.
                    if (ViewCompat.canScrollVertically(this, 1)||!ViewCompat.canScrollVertically((View) scrollingView, -1)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public void setNestView(View nestView) {
        this.nestView = nestView;
    }

    public void setScrollingView(ScrollingView view) {
        this.scrollingView = view;
    }

    public void setHeader(View header) {
        this.header = header;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null && scrollingView != null) {
            int totalHeight = getMeasuredHeight();
            int headerHeight = header.getMeasuredHeight();
            // For example, total 1000, header 300, no padding and margins of 10 and 10 give
            // nestView 680.
            int nestViewHeight = totalHeight - headerHeight - getPaddingTop() - getPaddingBottom() - ((MarginLayoutParams) header.getLayoutParams()).bottomMargin - ((MarginLayoutParams) header.getLayoutParams()).topMargin;
            nestView.getLayoutParams().height = nestViewHeight;
            // Measures again so the new nestView height takes effect in this pass.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
