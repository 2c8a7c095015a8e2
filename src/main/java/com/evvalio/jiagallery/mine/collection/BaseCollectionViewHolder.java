package com.evvalio.jiagallery.mine.collection;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of a paged list (favourites, designer orders).
 */
public abstract class BaseCollectionViewHolder<Entity> extends RecyclerView.ViewHolder {

    public BaseCollectionViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindViewHolder(Entity item, int position);
}
