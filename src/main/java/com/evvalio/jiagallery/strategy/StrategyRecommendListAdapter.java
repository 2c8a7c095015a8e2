/*
 * Binds a list of Strategy entries into a RecyclerView using two row layouts. Entries whose type
 * equals StrategyDetailActivity.TOPIC_TYPE get the topic layout with a plain StrategyViewHolder,
 * and every other entry gets the article layout with an ArticleViewHolder. getItemViewType picks
 * the layout, onCreateViewHolder inflates it, and onBindViewHolder sends each row to one of two
 * bindViewHolder overloads. The article overload first runs the shared one, then fills a
 * three-slot product strip. Cover images are requested at a size computed once in the constructor,
 * and each holder keeps one click listener that is re-pointed at every bound item.
 */
package com.evvalio.jiagallery.strategy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.strategy.Strategy;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.home.fragment.strategy.ArticleAdItem;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

/**
 * mList and mInflater, used below, are inherited from BaseRecyclerAdapter.
 */
public class StrategyRecommendListAdapter extends BaseRecyclerAdapter<Strategy, StrategyRecommendListAdapter.StrategyViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; they only need to differ from each other.
     */
    private static final int TYPE_STRATEGY_ARTICLE = 2;
    private static final int TYPE_STRATEGY_TOPIC = 3;

    private int width;
    private int height;

    public StrategyRecommendListAdapter(Context context) {
        super(context);
        // Cover width is the screen width minus the padding_7 dimension on both sides, truncated
        // to int; for example, a 1080 px screen with 15 px padding gives 1080 - 30 = 1050.
        width = (int) (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimension(R.dimen.padding_7) * 2);
        // Keeps a 16:9 ratio with integer division: 1050 * 9 / 16 = 9450 / 16 = 590, with 590.625
        // truncated.
        height = width * 9 / 16;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than TOPIC_TYPE, including unknown values, is treated as an article.
        return mList.get(position).getType() == StrategyDetailActivity.TOPIC_TYPE ? TYPE_STRATEGY_TOPIC : TYPE_STRATEGY_ARTICLE;
    }

    @Override
    public StrategyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StrategyViewHolder viewHolder = null;
        // viewType comes from getItemViewType, which returns only these two codes, so one case
        // always matches.
        switch (viewType) {
            case TYPE_STRATEGY_ARTICLE:
                viewHolder = new ArticleViewHolder(mInflater.inflate(R.layout.layout_strategy_article_item,parent,false));
                break;
            case TYPE_STRATEGY_TOPIC:
                viewHolder = new StrategyViewHolder(mInflater.inflate(R.layout.layout_strategy_topic_item, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(StrategyViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_STRATEGY_ARTICLE:
                // The cast holds because onCreateViewHolder built article rows as
                // ArticleViewHolder, and the static type of the cast is what selects the article
                // overload of bindViewHolder.
                bindViewHolder((ArticleViewHolder)holder,mList.get(position));
                break;
            case TYPE_STRATEGY_TOPIC:
                // With the holder's static type, this call picks the shared overload, so topic
                // rows skip the product strip.
                bindViewHolder(holder, mList.get(position));
                break;
        }
    }

    /**
     * Fills the views common to both layouts. Holders are recycled, so each branch sets visibility
     * both ways and a row keeps nothing from the item it showed before.
     */
    private void bindViewHolder(StrategyViewHolder holder, Strategy strategy) {
        if (strategy.getImage() == null) {
            holder.coverImage.setVisibility(View.GONE);
        } else {
            // Requests the image at the adapter-wide width and height rather than at the view's
            // measured size.
            holder.coverImage.setImageUrl(strategy.getImage().getUrl(), width, height);
            holder.coverImage.setVisibility(View.VISIBLE);
        }
        // Re-points the holder's single listener, registered on the row in the holder constructor,
        // at the item now shown.
        holder.listener.strategy = strategy;
        holder.viewCount.setText(Util.getViewCounts(strategy.getViewCount()));
        // A showTitle of 0 hides the whole parent container of the title view, whatever the title
        // and subtitle texts are.
        if (strategy.getShowTitle() == 0) {
            ((View)holder.title.getParent()).setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(strategy.getSubTitle())) {
                holder.subTitle.setText(strategy.getSubTitle());
                holder.subTitle.setVisibility(View.VISIBLE);
            } else {
                holder.subTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(strategy.getTitle())) {
                holder.title.setText(strategy.getTitle());
                holder.title.setVisibility(View.VISIBLE);
            } else {
                holder.title.setVisibility(View.GONE);
            }
            // The container is hidden only when both texts are empty; for example, an empty title
            // with a subtitle "A" keeps it visible and shows only the subtitle.
            if (holder.subTitle.getVisibility() == View.GONE && holder.title.getVisibility() == View.GONE) {
                ((View) holder.title.getParent()).setVisibility(View.GONE);
            } else {
                ((View)holder.title.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs the shared binding first, then shows the product strip only when there are at least
     * three products. Only the first three are shown and any extras are ignored; with two or fewer
     * the strip is hidden.
     */
    private void bindViewHolder(ArticleViewHolder holder,Strategy strategy) {
        bindViewHolder((StrategyViewHolder)holder,strategy);
        if(strategy.getProducts().size()>2){
            holder.productLayout.setVisibility(View.VISIBLE);
            for (int i=0;i<3;i++){
                Product product= strategy.getProducts().get(i);
                holder.articleAdItems[i].draweeView.setImageUrl(product.getItemImageUrl());
                TextView price=holder.articleAdItems[i].price;
                // Formats the promotion price through the rmb_format string resource.
                price.setText(price.getContext().getString(R.string.rmb_format,product.getPromotionPrice()));
            }
        }else{
            holder.productLayout.setVisibility(View.GONE);
        }
    }

/**
 * Holds the views shared by both layouts. Both layouts must contain designer_portrait, because
 * setOnClickListener on a missing view throws NullPointerException.
 */
static class StrategyViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {

    JiaSimpleDraweeView coverImage;
    JiaSimpleDraweeView designerPortrait;
    TextView title;
    TextView subTitle;
    TextView viewCount;
    TextView designerName;

    /**
     * Portrait taps open DesignerActivity only while this is non-null.
     */
    Designer designer;

    StrategyItemClickListener listener;

    public StrategyViewHolder(View itemView) {
        super(itemView);

        coverImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
        designerPortrait = (JiaSimpleDraweeView) itemView.findViewById(R.id.designer_portrait);
        designerPortrait.setOnClickListener(this);
        title = (TextView) itemView.findViewById(R.id.title);
        subTitle = (TextView) itemView.findViewById(R.id.sub_title);
        viewCount = (TextView) itemView.findViewById(R.id.view_count);
        designerName = (TextView) itemView.findViewById(R.id.designer_name);

        // Builds an icon drawable from a font glyph, in the icon_white colour state list at
        // text_size_14, and shows it left of the view count.
        Drawable drawable = new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white),
                "\ue637", itemView.getResources().getDimension(R.dimen.text_size_14)));
        viewCount.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // Created once per holder and re-pointed at each bound item instead of being recreated on
        // every bind.
        listener = new StrategyItemClickListener();
        itemView.setOnClickListener(listener);
    }

    public void onClick(View view) {
        // The user id is a string parsed to int, so a non-numeric id makes parseInt throw
        // NumberFormatException.
        if (designer != null) {
            view.getContext().startActivity(
                    DesignerActivity.getStartIntent(view.getContext(),Integer.parseInt(designer.getUserId())));
        }
    }

}
/**
 * Adds the product slots of the article layout; product_list must have at least three children,
 * each wrapped in an ArticleAdItem.
 */
static class ArticleViewHolder extends StrategyViewHolder {

    ViewGroup productLayout;
    /**
     * Sized at three to match the three-iteration loop in the article bindViewHolder.
     */
    ArticleAdItem[] articleAdItems = new ArticleAdItem[3];

    public ArticleViewHolder(View itemView) {
        super(itemView);
        productLayout=(ViewGroup)itemView.findViewById(R.id.product_list);
        for (int i=0;i<3;i++){
            articleAdItems[i]=new ArticleAdItem(productLayout.getChildAt(i));
        }
    }
}

}
