/*
 * Fills each row of the base daily-info adapter from the DailyInfoItem at the same position. The
 * nickname becomes the row name and the city the sub-name, and the phone and date text are shown
 * exactly as the item supplies them, with no formatting or masking done here.
 */
package com.evvalio.jiagallery.quote;

import android.content.Context;

import com.selsavex.android.data.entity.DailyInfoItem;
import com.evvalio.jiagallery.BaseDailyInfoAdapter;

/**
 * Today's quotes: name, city, masked mobile, time.
 */
public class DailyQuoteInfoAdapter extends BaseDailyInfoAdapter {

    public DailyQuoteInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindChildViewHolder(DailyInfoViewHolder holder, int position) {
        DailyInfoItem item = mList.get(position);
        holder.rowName.setText(item.getNickName());
        holder.rowSubName.setText(item.getCity());
        holder.phone.setText(item.getPhone());
        holder.time.setText(item.getDateDesc());
    }
}
