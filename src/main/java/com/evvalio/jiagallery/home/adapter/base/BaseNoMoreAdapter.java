package com.evvalio.jiagallery.home.adapter.base;

import android.content.Context;

/**
 * 带筛选的首页列表：加载时末尾是进度行，没有更多时末尾是"没有更多"行（类型 NO_MORE_TYPE，
 * 即 15004，子类自己建这一行）。"没有更多"行在有筛选条件或列表为空时才显示。
 * cityDataMessage 是服务端给的城市提示，子类显示在第一行。
 */
public abstract class BaseNoMoreAdapter<T> extends BaseProgressAdapter<T> {

    protected static final int NO_MORE_TYPE = 15004;

    private boolean hasNoMore;
    private boolean hasFilter;
    private String cityDataMessage;

    public BaseNoMoreAdapter(Context context) {
        super(context);
    }

    public void setHasFilter(boolean hasFilter) {
        this.hasFilter = hasFilter;
    }

    /**
     * @param noMore    没有下一页了
     * @param pageIndex 已加载的页数
     */
    public void setHasNoMore(boolean noMore, int pageIndex) {
        hasNoMore = noMore && (hasFilter || pageIndex <= 1 || mList.isEmpty());
        notifyDataSetChanged();
    }

    public String getCityDataMessage() {
        return cityDataMessage;
    }

    public void setCityDataMessage(String cityDataMessage) {
        this.cityDataMessage = cityDataMessage;
    }

    private boolean showNoMore() {
        return hasNoMore && !isShowProgress();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (showNoMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showNoMore() && position == getItemCount() - 1) {
            return NO_MORE_TYPE;
        }
        return super.getItemViewType(position);
    }
}
