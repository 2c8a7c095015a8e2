package com.evvalio.jiagallery.mine.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.mine.ScoreRecordResult;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;

/**
 * 积分记录 Adapter
 */
public class ScoreRecordAdapter extends BaseProgressAdapter<ScoreRecordResult.ScoreRecordItem> {

    private static final int HEADER_COUNT = 1;
    private static final int HEADER_TYPE = 15002;

    public ScoreRecordAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, whatever the list holds.
        if (position == 0) {
            return HEADER_TYPE;
        } else if (position > 0 && position > mList.size()) {
            return PROGRESS_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // Adds the header to the count the base adapter reports.
        return super.getItemCount() + HEADER_COUNT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case PROGRESS_TYPE:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
            case HEADER_TYPE:
                holder = new HeaderViewHolder(mInflater.inflate(R.layout.score_record_header, parent, false));
                break;
            default:
                holder = new RecordViewHolder(mInflater.inflate(R.layout.score_record_item_layout, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        switch (getItemViewType(position)) {
            case PROGRESS_TYPE:
                super.onBindViewHolder(baseHolder, position);
                break;
            case HEADER_TYPE:
                // The header has no data to bind.
                break;
            default:
                RecordViewHolder holder = (RecordViewHolder) baseHolder;

                // Minus one undoes the header offset. For example, position 1 shows mList.get(0).
                ScoreRecordResult.ScoreRecordItem item = mList.get(position - 1);
                holder.actionName.setText(item.getBehaviorName());
                holder.date.setText(item.getCreateDate());
                // Formats the score with a plus sign, e.g. 5 shows as "+5 积分".
                holder.addScore.setText(String.format("+%d 积分", item.getScore()));

                break;
        }
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {

        private TextView actionName;
        private TextView addScore;
        private TextView date;

        public RecordViewHolder(View itemView) {
            super(itemView);

            actionName = (TextView) itemView.findViewById(R.id.aciton_tv);
            addScore = (TextView) itemView.findViewById(R.id.score_tv);
            date = (TextView) itemView.findViewById(R.id.date_tv);

        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);


        }
    }
}
