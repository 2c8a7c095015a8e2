/*
 * Lists campaign history rows on top of BaseProgressAdapter. getItemViewType drives both
 * onCreateViewHolder and onBindViewHolder. Positions inside mList become history rows showing the
 * item's name and description. Any position at or past the end of mList is typed PROGRESS_TYPE and
 * left to the superclass to create and bind.
 */
package com.evvalio.jiagallery.mine.campaign.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.campaign.custom.CampaignItem;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;

public class CampaignHistoryListAdapter extends BaseProgressAdapter<CampaignItem> {

    /**
     * Must differ from PROGRESS_TYPE, or the progress position would also be routed to
     * ItemViewHolder.
     */
    private static final int HISTORY_ITEM_VIEW_TYPE = 15002;

    public CampaignHistoryListAdapter(final Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(final int position) {
        // With 10 items, positions 0 to 9 are history rows and position 10 maps to PROGRESS_TYPE.
        if (position >= mList.size()) {
            return PROGRESS_TYPE;
        } else {
            return HISTORY_ITEM_VIEW_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case HISTORY_ITEM_VIEW_TYPE:
                holder = new ItemViewHolder(
                        mInflater.inflate(R.layout.list_history_campaign_item_layout, parent, false));
                break;
            default:
                break;
        }

        // The switch yields null for every type except the history type, so those holders are
        // built by the base adapter.
        if (null == holder) {
            return super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, final int position) {

        if (getItemViewType(position) == HISTORY_ITEM_VIEW_TYPE) {
            ItemViewHolder holder = (ItemViewHolder) baseHolder;
            CampaignItem campaignItem = mList.get(position);
            holder.rowName.setText(campaignItem.getName());
            // Group items hide the sub-line. An empty description clears the sub-line text.
            holder.rowSubName.setVisibility(campaignItem.isGroup() ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(campaignItem.getDes())) {
                holder.rowSubName.setText(campaignItem.getDes());
            } else {
                // Holders are recycled, so the text is cleared explicitly; otherwise a row with no
                // description would keep a previous row's text.
                holder.rowSubName.setText("");
            }
        } else {
            super.onBindViewHolder(baseHolder, position);
        }
    }

    /**
     * Looks up the two text views once per inflated row, so binding only sets their text and
     * visibility.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView rowName;
        private TextView rowSubName;

        public ItemViewHolder(View itemView) {
            super(itemView);

            rowName = (TextView) itemView.findViewById(R.id.rowText);
            rowSubName = (TextView) itemView.findViewById(R.id.rowSubText);
        }
    }
}
