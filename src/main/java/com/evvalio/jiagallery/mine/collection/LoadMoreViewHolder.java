package com.evvalio.jiagallery.mine.collection;

import android.view.View;

/**
 * The progress footer while the next page loads; it binds nothing.
 */
public class LoadMoreViewHolder<Entity> extends BaseCollectionViewHolder<Entity> {

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(Entity item, int position) {
    }
}
