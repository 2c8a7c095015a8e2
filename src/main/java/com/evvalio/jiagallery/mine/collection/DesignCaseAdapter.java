/*
 * Favourite design cases: each row shows the case cover, title and designer name, and a tap opens
 * the case detail page.
 */
package com.evvalio.jiagallery.mine.collection;

import android.content.Context;

import com.selsavex.android.data.entity.home.AnliItem;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;

class DesignCaseAdapter extends CollectionItemAdapter<AnliItem> {

    @Override
    protected void bind(ItemViewHolder holder, AnliItem item) {
        holder.cover.setImageUrl(item.getCaseCoverImage());
        holder.title.setText(item.getTitle());
        holder.subTitle.setText(item.getDesignerName());
    }

    @Override
    protected void open(Context context, AnliItem item) {
        // The detail intent takes both the case id and the designer id from the item.
        context.startActivity(DesignCaseDetailActivity.getStarIntent(context, item.getDesignCaseId(), item.getDesignerId()));
    }
}
