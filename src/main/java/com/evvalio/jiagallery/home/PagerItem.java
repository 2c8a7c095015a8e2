package com.evvalio.jiagallery.home;

import android.support.v4.app.Fragment;

/**
 * One home tab: title, indicator color and fragment. The fragment is made on first use and reused
 * after that.
 */
public abstract class PagerItem {

    private final CharSequence title;
    private final int indicatorColor;
    private Fragment fragment;

    public PagerItem(CharSequence title, int indicatorColor) {
        this.title = title;
        this.indicatorColor = indicatorColor;
    }

    public abstract Fragment getNewInstance();

    /**
     * Page name for the guide; childPosition is the sub-page (the diary tab has two).
     */
    public abstract String getName(int childPosition);

    public abstract String getPageId(int childPosition);

    /**
     * Defaults to the page id.
     */
    public String getActionObjectType(int childPosition) {
        return getPageId(childPosition);
    }

    /**
     * Keeps the instance, which a city switch refreshes.
     */
    public Fragment createFragment() {
        fragment = getNewInstance();
        return fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getComTitle() {
        return title;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }
}
