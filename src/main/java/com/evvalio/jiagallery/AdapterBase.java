package com.evvalio.jiagallery;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of T, filled after construction with setList or addList.
 * Subclasses write getView and read context and list.
 */
public abstract class AdapterBase<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list = new ArrayList<>();

    public AdapterBase(Context context) {
        this.context = context;
    }

    /**
     * Shows the given list itself (not a copy); null empties the adapter.
     */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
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
