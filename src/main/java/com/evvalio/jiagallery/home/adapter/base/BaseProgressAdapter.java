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
 * 列表加载更多时在末尾多出一行进度条。子类建自己的行，其余位置交给这里。
 * 进度行的类型是 PROGRESS_TYPE（15001），子类的类型不要用它。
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
     * 直接使用传入的列表（不复制），之后改动它再通知即可
     */
    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * 末尾显示进度行
     */
    public void startProgress() {
        if (!showProgress) {
            showProgress = true;
            // 子类的末行可能随之变化（如"没有更多"行让位给进度行），整体刷新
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
        // 进度行没有数据
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }
}
