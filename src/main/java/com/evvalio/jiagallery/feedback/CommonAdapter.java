/*
 * Base list adapter for one cell layout. getView inflates the layout once per new cell, wraps it
 * in a ViewHolder stored in the view's tag, and calls onConvertViewCreate for one-time setup. For
 * every position, recycled or not, it then calls convert to fill the cell.
 */
package com.evvalio.jiagallery.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of one cell type: subclasses fill a cell in convert and set up a new one in
 * onConvertViewCreate.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final List<T> mDatas;
    private final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        // A null list becomes an empty one; a given list is kept as is, not copied, so edits to it
        // show after notifyDataSetChanged.
        this.mDatas = mDatas == null ? new ArrayList<T>() : mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across inserts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // ViewHolder's constructor puts itself in the view's tag, which the recycled branch
            // reads back.
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false));
            onConvertViewCreate(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, int position);

    /**
     * Runs only for a newly inflated cell, so listeners set here are not re-added on reuse.
     */
    public void onConvertViewCreate(ViewHolder holder) {
    }
}
