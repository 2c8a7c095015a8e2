/*
 * Binds bid items to rows showing nickname, city, budget, area and a fixed cost line, plus a grab
 * button. The adapter holds one listener, set through setOnSnatchOrderListener. On each bind it
 * hands that listener and the row's item to the holder. A click on the row's button passes the
 * holder's current item back to the listener, and an item already grabbed gets a disabled button
 * with a different label.
 */
package com.evvalio.jiagallery.mine.campaign.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selsavex.android.data.entity.campaign.GrabBidItem;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.campaign.fragment.CampaignListFragment;

public class CampaignListAdapter extends BaseRecyclerAdapter<GrabBidItem, CampaignListAdapter.CampaignViewHolder> {

    /**
     * Shared by all rows and copied into each holder at bind time, so rows bound before it is set
     * keep the old value until they rebind.
     */
    private CampaignListFragment.OnSnatchOrderClickListener mListener;

    public CampaignListAdapter(final Context context) {
        super(context);
    }

    @Override
    public CampaignViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        return new CampaignViewHolder(
                mInflater.inflate(R.layout.list_campaign_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final CampaignViewHolder holder, final int position) {
        GrabBidItem grabBidItem = mList.get(position);
        // Item and listener are reset on every bind because a recycled holder may previously have
        // shown another position, and the click must report this row's item.
        holder.setItem(grabBidItem);
        holder.setListener(mListener);
        holder.nickName.setText(mContext.getString(R.string.nick_name_format, grabBidItem.getNickName()));
        holder.region.setText(mContext.getString(R.string.region_format, grabBidItem.getCity()));
        holder.budget.setText(mContext.getString(R.string.budget_format,
                grabBidItem.getBudget()));
        holder.area.setText(mContext.getString(R.string.area_format, grabBidItem.getArea()));
        // The cost text comes from a fixed string resource, not from the item.
        holder.cost.setText(R.string.cost_10_score);
        // A grabbed item gets a disabled button labelled as too late; an open one stays enabled
        // with the grab-now label.
        holder.rowBtn.setEnabled(!grabBidItem.isGrabbed());
        holder.rowBtn.setText(
                grabBidItem.isGrabbed() ? R.string.you_are_late : R.string.snatch_right_now);
    }

    public void setOnSnatchOrderListener(final CampaignListFragment.OnSnatchOrderClickListener listener) {
        mListener = listener;
    }

    /**
     * Registers itself as the button's click listener in the constructor; item and listener are
     * filled in later by onBindViewHolder.
     */
    static class CampaignViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nickName;
        private TextView region;
        private TextView budget;
        private TextView area;
        private TextView cost;
        private Button rowBtn;

        private GrabBidItem item;
        private CampaignListFragment.OnSnatchOrderClickListener listener;

        public void setItem(final GrabBidItem item) {
            this.item = item;
        }

        public void setListener(final CampaignListFragment.OnSnatchOrderClickListener listener) {
            this.listener = listener;
        }

        public CampaignViewHolder(View itemView) {
            super(itemView);

            nickName = (TextView) itemView.findViewById(R.id.text_view_1);
            region = (TextView) itemView.findViewById(R.id.text_view_2);
            budget = (TextView) itemView.findViewById(R.id.text_view_3);
            area = (TextView) itemView.findViewById(R.id.text_view_4);
            cost = (TextView) itemView.findViewById(R.id.text_view_5);
            rowBtn = (Button) itemView.findViewById(R.id.row_button);

            rowBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports whichever item was bound last to this holder.
            listener.onSnatchOrder(item);
        }
    }
}
