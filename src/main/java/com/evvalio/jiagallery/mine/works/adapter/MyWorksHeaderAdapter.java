/*
 * Provides a base for the "my works" list adapters that adds an optional header row above the
 * items, on top of BaseProgressAdapter's list and progress footer. getExtraTitleCount reports
 * whether that header takes a slot. Subclasses use it to place rows in getItemViewType and to turn
 * positions back into list indices, so any change to the header count must agree with their
 * position math. An empty list yields no rows at all.
 */
package com.evvalio.jiagallery.mine.works.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;

public abstract class MyWorksHeaderAdapter<T> extends BaseProgressAdapter<T> {
    /**
     * Subclasses must pick view types other than 15002 for their own rows.
     */
    protected static final int HEADER_VIEW_TYPE = 15002;

    /**
     * False by default, so the header is shown unless setIsHideTitle(true) is called.
     */
    private boolean isHideTitle;

    public MyWorksHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // An empty list reports zero rows, dropping the footer and header too. Otherwise, with
        // five items and the title shown, the count is the base count plus one.
        if (mList.size() != 0) {
            return super.getItemCount() + getExtraTitleCount();
        }
        return 0;
    }

    protected int getExtraTitleCount() {
        return isHideTitle ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case HEADER_VIEW_TYPE:
                // The parent passed in is the RecyclerView itself. The second constructor needs it
                // to check the layout manager.
                holder = new HeaderViewHolder(mInflater.inflate(R.layout.header_visit_via_computer, parent, false), parent);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    public void setIsHideTitle(boolean isHideTitle) {
        this.isHideTitle = isHideTitle;
    }

    public boolean isHideTitle() {
        return isHideTitle;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        public HeaderViewHolder(View itemView, ViewGroup viewParent) {
            this(itemView);
            RecyclerView view = (RecyclerView) viewParent;
            // In a staggered grid the header is made full-span so it covers every column instead
            // of filling one cell.
            if (view.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams layoutParams
                        = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                itemView.setLayoutParams(layoutParams);
            }
        }
    }
}
