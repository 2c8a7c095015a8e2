/*
 * Renders the score-history rows built by ScoreDetailActivity. Month headers and score records
 * share one layout, and any position past the end of mList is the progress footer supplied by
 * BaseProgressAdapter. Item rows get their own view type and holder, and every other type is
 * created and bound by the base class.
 */
package com.evvalio.jiagallery.mine.score.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.score.custom.ScoreEntity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;

public class ScoreDetailListAdapter extends BaseProgressAdapter<ScoreEntity> {

    /**
     * View type for both header and record rows; it must differ from the base class's
     * PROGRESS_TYPE so the two can be told apart.
     */
    public static final int SCORE_DETAIL_ITEM_VIEW_TYPE = 15002;

    public ScoreDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or beyond mList.size() can only be the footer that the base class appends.
        if(position >= mList.size()){
            // progress footer row
            return PROGRESS_TYPE;
        }
        return SCORE_DETAIL_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == SCORE_DETAIL_ITEM_VIEW_TYPE){
            return new DetailItemViewHolder(mInflater.inflate(R.layout.list_score_record_item_layout,parent,false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        if(getItemViewType(position) == SCORE_DETAIL_ITEM_VIEW_TYPE){
            DetailItemViewHolder holder = (DetailItemViewHolder)baseHolder;
            ScoreEntity entity = mList.get(position);
            holder.option.setText(entity.getName());
            // Both branches set visibility explicitly because holders are recycled: a holder last
            // used for a header would otherwise keep its date and score hidden when rebound to a
            // record.
            if(entity.isGroup()){
                holder.score.setVisibility(View.GONE);
                holder.date.setVisibility(View.GONE);
            }else{
                holder.date.setVisibility(View.VISIBLE);
                holder.date.setText(entity.getDes());
                holder.score.setVisibility(View.VISIBLE);
                holder.score.setText(entity.getScore());
            }
        }else {
            super.onBindViewHolder(baseHolder, position);
        }
    }

    /**
     * Holds the three text views of the shared row layout: text1 for the name, text2 for the date
     * and text3 for the score.
     */
    static class DetailItemViewHolder extends RecyclerView.ViewHolder{
        private TextView option;
        private TextView score;
        private TextView date;
        public DetailItemViewHolder(View itemView) {
            super(itemView);
            option = (TextView)itemView.findViewById(R.id.text1);
            date = (TextView)itemView.findViewById(R.id.text2);
            score = (TextView)itemView.findViewById(R.id.text3);
        }
    }

}
