/*
 * Wraps a TabStrip row in a horizontal scroll view and keeps it in step with a ViewPager through
 * InternalViewPagerListener. setViewPager builds one tab per adapter page, using the custom layout
 * if one is set and otherwise a centred TextView; tapping a tab selects its page. The listener
 * passes scroll positions to the strip's underline and to scrollToTab, marks the selected tab and
 * forwards every event to the optional outside listener. The tab layout and icons must be set
 * before setViewPager, because tabs are built only then. The colorizer and outside listener are
 * read whenever an event arrives.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.jiagallery.base.TypefaceIcon;

import java.util.ArrayList;

/**
 * Tabs bound to a ViewPager, one per page sharing the width, titled by the adapter, with optional
 * icon-font glyphs above. The current tab is selected and underlined in the colorizer's color.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private final TabStrip tabStrip;
    /**
     * 0 means no custom layout, and populateTabStrip then builds plain TextViews.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    /**
     * Read only while tabs are being built, so setting it afterwards has no effect until
     * setViewPager runs again.
     */
    private ArrayList<TypefaceIcon> mDrawableIds;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    private final InternalViewPagerListener internalListener = new InternalViewPagerListener();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Tabs share the width when they fit.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.tabColorizer = tabColorizer;
        tabStrip.invalidate();
    }

    /**
     * Layout of one tab and the id of the TextView in it that shows the title (and icon).
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /**
     * Icons of the tabs, by position; drawn above the titles.
     */
    public void setmDrawableIds(ArrayList<TypefaceIcon> drawableIds) {
        mDrawableIds = drawableIds;
    }

    /**
     * Also told of the pager's page changes.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPagerPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Clears the old tabs and the old listener before binding, so calling this again does not
        // duplicate either. The tabs reflect the adapter as it is now; later adapter changes need
        // another call. Passing null leaves no tabs.
        tabStrip.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(internalListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(internalListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter there are no tabs, but the page listener stays attached; its calls are
        // guarded by the tab count.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                // If the id is not found, titleView is null; the tab is still added and clickable,
                // just without a title or icon.
                titleView = (TextView) tabView.findViewById(tabViewTextViewId);
            } else {
                titleView = new TextView(getContext());
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tabView = titleView;
            }
            if (titleView != null) {
                titleView.setText(adapter.getPageTitle(i));
                // Positions beyond the icon list, or with null entries, get a title only.
                if (mDrawableIds != null && i < mDrawableIds.size() && mDrawableIds.get(i) != null) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(null,
                            new TypefaceDrawable(mDrawableIds.get(i)), null, null);
                }
            }
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 makes the tabs split the strip equally. Because
            // fillViewport is set, the strip spans at least the scroll view's width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            tabStrip.addView(tabView, params);
        }
        // The pager may not be on page 0, so the selected tab is matched to its current item right
        // away.
        setSelectedTab(viewPager.getCurrentItem());
    }

    private void setSelectedTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Scrolls so the point offset across the given tab sits in the middle. For example, a tab with
     * left 300, width 100 and offset 0.5 gives a target of 350; in a 360 px wide view the scroll
     * becomes 350 - 130 = 220, which is clamped at 0 for tabs near the start.
     */
    private void scrollToTab(int position, float offset) {
        View selected = tabStrip.getChildAt(position);
        if (selected == null) {
            return;
        }
        int target = selected.getLeft() + Math.round(offset * selected.getWidth());
        scrollTo(Math.max(0, target - (getWidth() - selected.getWidth()) / 2), 0);
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The range check skips underline and scroll updates for positions that have no tab,
            // such as when the adapter had none at bind time.
            if (position >= 0 && position < tabStrip.getChildCount()) {
                tabStrip.onViewPagerPageChanged(position, positionOffset);
                scrollToTab(position, positionOffset);
            }
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While dragging or settling, onPageScrolled already moves the underline. Only an idle
            // change, such as setCurrentItem without animation, has to place it here, or it would
            // stay on the old tab.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0f);
            }
            setSelectedTab(position);
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Remembered so onPageSelected can tell whether scroll events will follow.
            scrollState = state;
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * The tabs' row; draws the underline under the current tab, sliding with the pager.
     */
    private static class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private final int indicatorThickness;
        private int selectedPosition;
        private float selectionOffset;
        TabColorizer tabColorizer;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            // 2 dp thick, rounded to whole pixels.
            indicatorThickness = Math.round(2 * getResources().getDisplayMetrics().density);
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // selectedPosition is kept from earlier events, so after rebinding to fewer tabs it
            // may point past the last child.
            if (getChildCount() == 0 || selectedPosition >= getChildCount()) {
                return;
            }
            View selected = getChildAt(selectedPosition);
            int left = selected.getLeft();
            int right = selected.getRight();
            // When no colorizer is set, a fixed default color is used.
            int color = tabColorizer != null ? tabColorizer.getIndicatorColor(selectedPosition) : 0xff7cb342;
            // Blends toward the next tab by the offset. Moving from a tab spanning 0..100 to one
            // spanning 100..200 at offset 0.25 gives an underline from 25 to 125.
            if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
                View next = getChildAt(selectedPosition + 1);
                left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
            }
            indicatorPaint.setColor(color);
            canvas.drawRect(left, getHeight() - indicatorThickness, right, getHeight(), indicatorPaint);
        }
    }
}
