/*
 * Base list adapter that keeps its rows in a List and answers count, item and id from it, using
 * the position as the id. A null list becomes an empty one. A given list is kept by reference, so
 * later changes to it show after notifyDataSetChanged.
 */
package com.evvalio.jiagallery.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;

    public AbsAdapter(Context context) {
        this(context, null);
    }

    public AbsAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        // Setting the list always redraws the views, even when the same list is passed again.
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
