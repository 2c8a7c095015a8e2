/*
 * Adapter for the recent score records on MyScoreActivity, with one view type and no footer. Each
 * row reuses the score-record layout and shows the record's message, its creation time formatted
 * by DateFormatUtil, and its score, reading items straight from mList.
 */
package com.evvalio.jiagallery.mine.score.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.score.ScoreRecordItem;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.DateFormatUtil;

public class ScoreRecordListAdapter extends BaseRecyclerAdapter<ScoreRecordItem,ScoreRecordListAdapter.ScoreRecordItemViewHolder> {
    public ScoreRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public ScoreRecordItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScoreRecordItemViewHolder(mInflater.inflate(R.layout.list_score_record_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(ScoreRecordItemViewHolder holder, int position) {
        // The position indexes mList directly, since this adapter defines no header or footer
        // rows.
        ScoreRecordItem item = mList.get(position);
        holder.optionName.setText(item.getMessage());
        holder.date.setText(DateFormatUtil.getSimpleTimeStamp(item.getCreateTime()));
        holder.score.setText(item.getScore());
    }

    /**
     * Uses the same view ids as ScoreDetailListAdapter's holder, since both inflate
     * list_score_record_item_layout.
     */
    static class ScoreRecordItemViewHolder extends RecyclerView.ViewHolder{
        private TextView optionName;
        private TextView score;
        private TextView date;
        public ScoreRecordItemViewHolder(View itemView) {
            super(itemView);
            optionName = (TextView)itemView.findViewById(R.id.text1);
            date = (TextView)itemView.findViewById(R.id.text2);
            score = (TextView)itemView.findViewById(R.id.text3);
        }
    }
}
