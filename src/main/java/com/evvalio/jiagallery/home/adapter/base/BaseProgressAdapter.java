package com.evvalio.jiagallery.home.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvalio.jiagallery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a progress row at the end while more is loading; subclasses make every other row. Their view
 * types must not be PROGRESS_TYPE.
 */
public abstract class BaseProgressAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int PROGRESS_TYPE = 15001;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList = new ArrayList<>();
    private boolean showProgress;

    public BaseProgressAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the list itself (no copy); change it and notify.
     */
    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void startProgress() {
        if (!showProgress) {
            showProgress = true;
            // The subclass's last row may change too (the progress row replaces "no more").
            notifyDataSetChanged();
        }
    }

    public void stopProgress() {
        if (showProgress) {
            showProgress = false;
            notifyDataSetChanged();
        }
    }

    protected boolean isShowProgress() {
        return showProgress;
    }

    @Override
    public int getItemCount() {
        return mList.size() + (showProgress ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return showProgress && position == getItemCount() - 1 ? PROGRESS_TYPE : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProgressViewHolder(mInflater.inflate(R.layout.progress, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }
}
