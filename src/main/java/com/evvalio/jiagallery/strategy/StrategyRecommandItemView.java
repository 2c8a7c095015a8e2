package com.evvalio.jiagallery.strategy;

import android.view.View;
import android.widget.TextView;

import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

/**
 * 推荐文章的一格：由持有它的 ViewHolder 填好各个 View，点击交给 listener（每次绑定换 strategy）。
 */
class StrategyRecommandItemView {
    View view;
    JiaSimpleDraweeView coverImage;
    TextView title;
    TextView subTitle;
    TextView viewCount;
    StrategyItemClickListener listener;
}
