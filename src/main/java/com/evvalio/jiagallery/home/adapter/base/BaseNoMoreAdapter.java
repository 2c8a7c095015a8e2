package com.evvalio.jiagallery.home.adapter.base;

import android.content.Context;

/**
 * Filterable home list: ends in the progress row while loading, else in a "no more" row of
 * NO_MORE_TYPE that the subclass makes. That row shows only for a filtered list, the first page or
 * an empty list. cityDataMessage is the server's city note, shown in the first row by the subclass.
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
     * @param pageIndex pages loaded so far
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
