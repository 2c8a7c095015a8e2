package com.evvalio.jiagallery.home;

import android.support.v4.app.Fragment;

/**
 * 首页的一个 tab：标题、指示条颜色和 tab 对应的 fragment。
 * fragment 第一次用到时才创建，之后一直复用同一个实例。
 */
public abstract class PagerItem {

    private final CharSequence title;
    private final int indicatorColor;
    private Fragment fragment;

    public PagerItem(CharSequence title, int indicatorColor) {
        this.title = title;
        this.indicatorColor = indicatorColor;
    }

    /**
     * 新建本 tab 的 fragment
     */
    public abstract Fragment getNewInstance();

    /**
     * 引导页用的页面名，childPosition 是 tab 里的子页（日记 tab 有两个）
     */
    public abstract String getName(int childPosition);

    /**
     * 埋点用的页面 id
     */
    public abstract String getPageId(int childPosition);

    /**
     * 埋点 action_object_type，默认与页面 id 相同
     */
    public String getActionObjectType(int childPosition) {
        return getPageId(childPosition);
    }

    /**
     * 适配器取 fragment 时调用：记下这个实例，城市切换时要用它刷新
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

    /**
     * 标题栏上显示的文字
     */
    public CharSequence getComTitle() {
        return title;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }
}
