/*
 * Lays search results out as an optional icon header row, then one row per SearchItem in mList,
 * then an optional progress row at the end. headerCount and the loading flag decide the item count
 * and each position's view type, and onBindViewHolder shifts positions by the header to index
 * mList. The header holds its own horizontal RecyclerView whose taps go to the listener given to
 * the constructor. Item rows open a strategy, case or diary screen depending on the item's type.
 */
package com.evvalio.jiagallery.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.search.SearchItem;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.diarylist.DiaryListActivity;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.widget.listener.RecyclerItemClickListener;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results: row 0 holds the service icons when there are any, then topics, articles, cases
 * and diaries opening their detail, and a progress row while the next page loads.
 */
public class SearchListAdapter extends BaseRecyclerAdapter<SearchItem, RecyclerView.ViewHolder> {

    private static final int TYPE_ICONS = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_PROGRESS = 3;

    private final RecyclerItemClickListener.OnItemClickListener iconClickListener;
    /**
     * Never null: setIconList replaces null with an empty list, and an empty list hides the header
     * row.
     */
    private List<String> iconList = new ArrayList<>();
    /**
     * True while the progress row is counted as the last item.
     */
    private boolean loading;

    public SearchListAdapter(Context context, RecyclerItemClickListener.OnItemClickListener iconClickListener) {
        super(context);
        this.iconClickListener = iconClickListener;
    }

    /**
     * Keeps the list itself (no copy); change it and notify.
     */
    public void setIconList(List<String> iconList) {
        this.iconList = iconList == null ? new ArrayList<String>() : iconList;
        // The header can appear or vanish, which shifts every position, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    public void startProgress() {
        if (!loading) {
            loading = true;
            // loading is set first so the count already includes the progress row; e.g. a header
            // plus 10 items gives 12 rows, and the insert is at position 11.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void stopProgress() {
        if (loading) {
            loading = false;
            // loading is cleared first, so the new count equals the old last index; e.g. 12 rows
            // drop to 11 and position 11 is removed.
            notifyItemRemoved(getItemCount());
        }
    }

    private int headerCount() {
        return iconList.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // E.g. with icons present, 10 results and loading on: 1 + 10 + 1 = 12.
        return headerCount() + super.getItemCount() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_ICONS;
        }
        // Any position past the header and mList is the progress row; e.g. with a header and 10
        // items, that is position 11.
        if (position >= headerCount() + super.getItemCount()) {
            return TYPE_PROGRESS;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ICONS:
                return new IconsViewHolder(mInflater.inflate(R.layout.cases_search_icons, parent, false));
            case TYPE_PROGRESS:
                // The progress row has nothing to bind, so a plain anonymous holder is enough.
                return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.cases_search_progress, parent, false)) {
                };
            default:
                return new ItemViewHolder(mInflater.inflate(R.layout.cases_search_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header is rebound with the current iconList each time. Item rows subtract the
        // header, so with icons present, position 1 reads mList index 0. The progress holder
        // matches neither branch and stays as inflated.
        if (holder instanceof IconsViewHolder) {
            ((IconsViewHolder) holder).iconAdapter.setList(iconList);
        } else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(mList.get(position - headerCount()));
        }
    }

    private class IconsViewHolder extends RecyclerView.ViewHolder {
        final SearchIconAdapter iconAdapter;

        IconsViewHolder(View itemView) {
            super(itemView);
            // The inflated cases_search_icons root must itself be a RecyclerView, or this cast
            // throws.
            RecyclerView recyclerView = (RecyclerView) itemView;
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // A tap reports the icon's position in iconList.
            iconAdapter = new SearchIconAdapter(itemView.getContext()) {
                @Override
                public void onBindViewHolder(CategoryViewHolder holder, final int position) {
                    super.onBindViewHolder(holder, position);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the position within iconList, not the outer adapter
                            // position.
                            iconClickListener.onItemClick(v, position);
                        }
                    });
                }
            };
            recyclerView.setAdapter(iconAdapter);
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final JiaSimpleDraweeView image;
        final TextView kind;
        final TextView title;
        final TextView subTitle;
        SearchItem item;

        ItemViewHolder(View itemView) {
            super(itemView);
            image = (JiaSimpleDraweeView) itemView.findViewById(R.id.cases_search_image);
            kind = (TextView) itemView.findViewById(R.id.cases_search_kind);
            title = (TextView) itemView.findViewById(R.id.cases_search_title);
            subTitle = (TextView) itemView.findViewById(R.id.cases_search_sub_title);
            itemView.setOnClickListener(this);
        }

        void bind(SearchItem item) {
            this.item = item;
            // With no image URL the view is left as it was.
            if (item.getImage() != null && !TextUtils.isEmpty(item.getImage().getUrl())) {
                image.setImageUrl(item.getImage().getUrl());
            }
            kind.setText(kindName(item.getType()));
            title.setText(item.getTitle());
            // Falls back to the user name when there is no subtitle.
            subTitle.setText(TextUtils.isEmpty(item.getSubTitle()) ? item.getUserName() : item.getSubTitle());
        }

        private int kindName(int type) {
            // Types 1 to 3 have their own label; every other type is labelled as a diary, matching
            // the default branch in onClick.
            switch (type) {
                case 1:
                    return R.string.cases_kind_topic;
                case 2:
                    return R.string.cases_kind_article;
                case 3:
                    return R.string.cases_kind_case;
                default:
                    return R.string.cases_kind_diary;
            }
        }

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            Intent intent;
            switch (item.getType()) {
                case 1:
                case 2:
                    // Topics and articles share one detail screen that takes a numeric id; an id
                    // that is not an integer makes parseInt throw NumberFormatException.
                    intent = StrategyDetailActivity.getStartIntent(context, Integer.parseInt(item.getId()), item.getType());
                    break;
                case 3:
                    intent = DesignCaseDetailActivity.getStarIntent(context, item.getId(), item.getUserId());
                    break;
                default:
                    intent = DiaryListActivity.getStartIntent(context, item.getId());
                    break;
            }
            context.startActivity(intent);
        }
    }
}
