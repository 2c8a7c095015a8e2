package com.evvalio.jiagallery.home.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evvalio.jiagallery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages itself: binding the last item asks OnLoadItems for the next page when it has more, with a
 * progress row at the end meanwhile. Subclasses write getItemViewTypeWrap and
 * onCreateViewHolderWrap and call super first in onBindViewHolder.
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int PROGRESS_TYPE = 15001;

    public interface OnLoadItems {

        void onItemLoadMore();

        boolean hasMoreItems();
    }

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList = new ArrayList<>();
    private final OnLoadItems onLoadItems;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showProgress;
    private boolean loading;

    public LoadMoreAdapter(Context context, OnLoadItems onLoadItems) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.onLoadItems = onLoadItems;
    }

    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public abstract int getItemViewTypeWrap(int position);

    public abstract RecyclerView.ViewHolder onCreateViewHolderWrap(ViewGroup parent, int viewType);

    public void startProgress() {
        loading = true;
        if (!showProgress) {
            showProgress = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Call when a page has loaded or failed; no further page is asked before.
     */
    public void stopProgress() {
        loading = false;
        if (showProgress) {
            showProgress = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + (showProgress ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showProgress && position == mList.size()) {
            return PROGRESS_TYPE;
        }
        return getItemViewTypeWrap(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PROGRESS_TYPE) {
            return new BaseProgressAdapter.ProgressViewHolder(mInflater.inflate(R.layout.progress, parent, false));
        }
        return onCreateViewHolderWrap(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A single row (e.g. only the home header) is not a page yet.
        if (position > 0 && position == mList.size() - 1 && !loading && onLoadItems != null
                && onLoadItems.hasMoreItems()) {
            loading = true;
            // Binding runs inside a layout pass, where the list must not change: post it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onLoadItems.onItemLoadMore();
                }
            });
        }
    }
}
