/*
 * Binds each daily bid entry to the base adapter's row holder, filling the name, city, phone and
 * date text from the matching list item.
 */
package com.evvalio.jiagallery.reservation.adapter;

import android.content.Context;

import com.selsavex.android.data.entity.DailyInfoItem;
import com.evvalio.jiagallery.BaseDailyInfoAdapter;

public class DailyBidInfoAdapter extends BaseDailyInfoAdapter {
    public DailyBidInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindChildViewHolder(DailyInfoViewHolder baseHolder, int position) {
        DailyInfoViewHolder holder = (DailyInfoViewHolder) baseHolder;
        // The position is used as a direct index into mList.
        DailyInfoItem item = mList.get(position);
        holder.rowName.setText(item.getNickName());

        holder.rowSubName.setText(item.getCity());
        holder.phone.setText(item.getPhone());
        holder.time.setText(item.getDateDesc());
    }
}
