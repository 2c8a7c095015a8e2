/*
 * Builds a row of equal-width filter tabs and links each tap to a drawer. addTabs creates
 * TrianglesTabView children, keeps each one's Tab handle in tabs, and wires taps to open(). open()
 * moves the selected state to the tapped tab, notifies the click listener and then opens the end
 * drawer. onDrawerClosed clears the selected state again, so setDrawerLayout alone is not enough:
 * this layout must also be registered as the drawer's listener for the tab to turn back.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter tabs, each a title with a triangle. Tapping an enabled tab turns its triangle up, tells
 * the TrianglesLayoutClickListener and opens the DrawerLayout's end drawer; closing the drawer
 * turns it down (this layout is the drawer's listener). Child i is tab i.
 */
public class TrianglesLayout extends LinearLayout implements DrawerLayout.DrawerListener {

    /**
     * Tab handles in creation order; index i holds the tab whose position is i, matching child i.
     */
    private final List<Tab> tabs = new ArrayList<>();
    /**
     * The tab that opened the drawer last; it stays set after the drawer closes, and only its
     * selected state is cleared.
     */
    private TrianglesTabView operateView;
    private DrawerLayout drawerLayout;
    private TrianglesLayoutClickListener clickListener;

    public interface TrianglesLayoutClickListener {
        void onTrianglesTabViewClickToOpen(TrianglesTabView operateView);
    }

    public TrianglesLayout(Context context) {
        this(context, null);
    }

    public TrianglesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrianglesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void addTabs(int count) {
        for (int i = 0; i < count; i++) {
            // Positions continue from tabs.size(), so calling addTabs(2) after addTabs(3) makes
            // positions 3 and 4.
            final TrianglesTabView tabView = new TrianglesTabView(getContext(), tabs.size());
            tabs.add(tabView.getTab());
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isEnabled()) {
                        open(tabView);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly between all tabs, whatever the length of
            // their text.
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private void open(TrianglesTabView tabView) {
        // Only one tab looks selected at a time: the previous one is cleared, unless the same tab
        // is tapped again.
        if (operateView != null && operateView != tabView) {
            operateView.setSelected(false);
        }
        operateView = tabView;
        tabView.setSelected(true);
        // The listener runs before the drawer opens, so it can fill the drawer for this tab.
        if (clickListener != null) {
            clickListener.onTrianglesTabViewClickToOpen(tabView);
        }
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.END);
        }
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    /**
     * The tab view tapped last, or null before any tap.
     */
    public TrianglesTabView getOperateView() {
        return operateView;
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public void setTrianglesLayoutClickListener(TrianglesLayoutClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        // Clears only the look; operateView keeps pointing at the tab.
        if (operateView != null) {
            operateView.setSelected(false);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    public static class Tab {
        private final int position;
        private final TextView textView;

        /**
         * Built only by TrianglesTabView and shares its TextView, so setText and setIcon change
         * what the tab shows.
         */
        Tab(int position, TextView textView) {
            this.position = position;
            this.textView = textView;
        }

        public int getPosition() {
            return position;
        }

        public Tab setIcon(Drawable icon) {
            // The icon goes at the right of the text at its intrinsic size. A state-aware drawable
            // follows the tab's selected state through the TextView.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            return this;
        }

        public Tab setText(CharSequence text) {
            textView.setText(text);
            return this;
        }

        public CharSequence getText() {
            return textView.getText();
        }
    }

    public static class TrianglesTabView extends FrameLayout {
        private final TextView textView;
        private final Tab tab;

        TrianglesTabView(Context context, int position) {
            super(context);
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // 4dp of space between text and icon, converted to pixels; at density 2 this is 8px.
            textView.setCompoundDrawablePadding(Math.round(4 * getResources().getDisplayMetrics().density));
            // The first matching state wins. A disabled tab keeps the pale color even while
            // selected, and a selected enabled tab shows the second color.
            textView.setTextColor(new ColorStateList(
                    new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_selected}, {}},
                    new int[]{0xffcccccc, 0xff7cb342, 0xff333333}));
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            tab = new Tab(position, textView);
        }

        public Tab getTab() {
            return tab;
        }

        /**
         * A disabled tab shows pale and takes no taps.
         */
        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            // View.setEnabled does not reach children, so the TextView is set too; its color list
            // needs that state to pick the disabled color. setSelected, by contrast, is passed on
            // to children by the FrameLayout itself.
            textView.setEnabled(enabled);
        }
    }
}
