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
 * 自己负责翻页的列表：绑定到最后一条数据时，若还有更多就让 OnLoadItems 加载下一页，
 * 加载中末尾显示进度行。子类实现 getItemViewTypeWrap / onCreateViewHolderWrap，
 * 并在自己的 onBindViewHolder 里先调 super。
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
     * 一页加载结束（成功或失败）都要调用，之后才会再次翻页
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
        // 只有一行时（如首页只有头部）还不算一页，不翻页
        if (position > 0 && position == mList.size() - 1 && !loading && onLoadItems != null
                && onLoadItems.hasMoreItems()) {
            loading = true;
            // 绑定发生在布局中途，不能在这里改动列表，放到下一轮消息里
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onLoadItems.onItemLoadMore();
                }
            });
        }
    }
}
