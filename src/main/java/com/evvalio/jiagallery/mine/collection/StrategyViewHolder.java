/*
 * Binds a favourite topic or article into the home strategy card and opens its detail when the
 * card is tapped. The click listener is set once in the constructor. Because the holder keeps the
 * last bound strategy, a tap on a recycled view opens whichever item it currently shows, passing
 * that item's id and type.
 */
package com.evvalio.jiagallery.mine.collection;

import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.strategy.Strategy;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

/**
 * Card of a favourite topic or article, opening its detail.
 */
class StrategyViewHolder extends BaseCollectionViewHolder<Strategy> implements View.OnClickListener {

    JiaSimpleDraweeView cover;
    TextView title;
    TextView subTitle;
    private Strategy strategy;

    public StrategyViewHolder(View itemView) {
        super(itemView);
        cover = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
        title = (TextView) itemView.findViewById(R.id.title);
        subTitle = (TextView) itemView.findViewById(R.id.sub_title);
        // The shared layout's product row and designer portrait are hidden, so this card shows
        // only cover, title and subtitle.
        itemView.findViewById(R.id.product_list).setVisibility(View.GONE);
        itemView.findViewById(R.id.designer_portrait).setVisibility(View.GONE);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(Strategy strategy, int position) {
        this.strategy = strategy;
        // A null image skips the cover update, so getUrl is never called on null.
        if (strategy.getImage() != null) {
            cover.setImageUrl(strategy.getImage().getUrl());
        }
        title.setText(strategy.getTitle());
        subTitle.setText(strategy.getSubTitle());
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(StrategyDetailActivity.getStartIntent(v.getContext(), strategy.getId(), strategy.getType()));
    }
}
