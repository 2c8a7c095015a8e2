package com.evvalio.jiagallery.strategy;

import android.view.View;
import android.widget.TextView;

import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

/**
 * A recommended article cell. Its ViewHolder fills the views; a tap goes to the listener with the
 * strategy of the last bind.
 */
class StrategyRecommandItemView {
    View view;
    JiaSimpleDraweeView coverImage;
    TextView title;
    TextView subTitle;
    TextView viewCount;
    StrategyItemClickListener listener;
}
