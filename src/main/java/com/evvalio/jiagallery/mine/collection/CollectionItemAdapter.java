/*
 * Base for favourites lists that share one row layout. Every entity maps to the single ITEM view
 * type, and its holder inflates the cover, title and subtitle row. Subclasses fill the row in bind
 * and handle taps in open. Each holder keeps the last entity bound to it, so a click opens
 * whatever that row shows right now.
 */
package com.evvalio.jiagallery.mine.collection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

/**
 * A favourites list: a row (cover, title, subtitle) per item, each opening its detail.
 */
abstract class CollectionItemAdapter<Entity> extends BaseCollectionAdapter<Entity> {

    /**
     * The only view type this class creates; any other type is passed back to the base adapter.
     */
    private static final int ITEM = 1;

    @Override
    protected int onGetItemViewType(Entity entity, int position) {
        return ITEM;
    }

    @Override
    public BaseCollectionViewHolder<Entity> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types other than ITEM come from BaseCollectionAdapter and are built by its own
        // onCreateViewHolder.
        if (viewType != ITEM) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.centre_collection_item, parent, false));
    }

    protected abstract void bind(ItemViewHolder holder, Entity entity);

    /**
     * Opens nothing by default.
     */
    protected void open(Context context, Entity entity) {
    }

    class ItemViewHolder extends BaseCollectionViewHolder<Entity> implements View.OnClickListener {
        final JiaSimpleDraweeView cover;
        final TextView title;
        final TextView subTitle;
        /**
         * Replaced on every bind, because a recycled holder is reused for other positions.
         */
        private Entity entity;

        ItemViewHolder(View itemView) {
            super(itemView);
            cover = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
            title = (TextView) itemView.findViewById(R.id.title);
            subTitle = (TextView) itemView.findViewById(R.id.sub_title);
            // Set once per holder; later binds only change the entity that the click uses.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onBindViewHolder(Entity entity, int position) {
            this.entity = entity;
            bind(this, entity);
        }

        @Override
        public void onClick(View v) {
            // Uses the clicked view's context, so subclasses can start activities without holding
            // their own context.
            open(v.getContext(), entity);
        }
    }
}
