/*
 * Lists the decoration stages of a diary in a drawer. Each row shows the stage name, plus the
 * pending days when they are non-zero. The row at selectedPosition is highlighted. Rows are reused
 * through a holder stored in the view tag.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalio.jiagallery.AdapterBase;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.model.DiaryDecoration;

class DiaryDrawerAdapter extends AdapterBase<DiaryDecoration> {
    /**
     * Index of the highlighted row, starting at the first. Nothing in this class changes it, so
     * whoever changes it must refresh the list to redraw the rows.
     */
    int selectedPosition = 0;

    public DiaryDrawerAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiaryDecoration data = list.get(position);
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_diary_drawer, null);
            mViewHolder = new ViewHolder();
            mViewHolder.mGreenOriginImageView = (ImageView) convertView.findViewById(R.id.iv_green_origin);
            mViewHolder.mStageTextView = (TextView) convertView.findViewById(R.id.tv_stage);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // A pending_time of 5 appends "(5天)"; zero appends nothing.
        mViewHolder.mStageTextView.setText(data.decorate_level + (data.pending_time == 0 ? "" : "(" + data.pending_time + "天)"));

        // Both branches set the dot, the colour and the size, because a reused row may still carry
        // the other state. Selected rows get a green dot and 18sp text; other rows get no dot and
        // light grey 14sp text.
        if (selectedPosition == position) {
            mViewHolder.mGreenOriginImageView.setImageResource(R.drawable.shape_green_origin);
            mViewHolder.mStageTextView.setTextColor(0xff7cb342);
            mViewHolder.mStageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        } else {
            mViewHolder.mGreenOriginImageView.setImageDrawable(null);
            mViewHolder.mStageTextView.setTextColor(context.getResources().getColor(R.color.light_grey));
            mViewHolder.mStageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView mGreenOriginImageView;
        TextView mStageTextView;
    }
}
