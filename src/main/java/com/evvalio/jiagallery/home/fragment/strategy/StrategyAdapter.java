/*
 * Feeds a RecyclerView with a header row of eight filter labels, then one row per strategy, then
 * an optional loading row at the end. getItemViewType maps each position to a row type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder passes the strategy at
 * position minus one to one of the bindViewHolder overloads. The getters hand out the live lists,
 * so callers that change them must notify the adapter themselves, and nothing is shown until at
 * least one label exists. Clicks open the strategy detail, the designer page or the filter screen
 * through listeners kept on each holder.
 */
package com.evvalio.jiagallery.home.fragment.strategy;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.strategy.Strategy;
import com.selsavex.android.track.JiaTrack;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.strategy.StrategyFilterActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

class StrategyAdapter extends RecyclerView.Adapter {
    /**
     * Row types returned by getItemViewType; a strategy whose type is 1 becomes
     * TYPE_STRATEGY_TOPIC and any other type becomes TYPE_STRATEGY_ARTICLE.
     */
    static final int TYPE_FILTER = 1;
    static final int TYPE_STRATEGY_ARTICLE = 2;
    static final int TYPE_STRATEGY_TOPIC = 3;
    static final int TYPE_LOADING = 4;
    private final Context mContext;
    /**
     * Strategy rows in display order; entry n of this list appears at adapter position n + 1
     * because position 0 is the header.
     */
    private final ArrayList<Strategy> strategies = new ArrayList<>(5);
    /**
     * Labels for the header; the header binder reads indices 0 to 7, so once this list is
     * non-empty it needs at least eight entries.
     */
    private final ArrayList<Label> labels = new ArrayList<>(8);
    /**
     * Cover image size in pixels, fixed at construction and passed with every cover load.
     */
    private int width;
    private int height;
    /**
     * Whether the trailing loading row is counted; change it only through setLoading so the insert
     * or removal is announced to the RecyclerView.
     */
    private boolean isLoading=false;
    StrategyAdapter(Context context) {
        // Width is the screen width less padding_7 on both sides, and height keeps a 16:9 ratio
        // with integer division; for a 1080 px screen and 21 px padding, width is 1038 and height
        // is 1038 * 9 / 16 = 583.
        width = (int) (context.getResources().getDisplayMetrics().widthPixels - 2 * context.getResources().getDimension(R.dimen.padding_7));
        height = width * 9 / 16;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each row type has its own layout; the filter layout must have eight direct children,
        // which StrategyViewHeaderHolder reads by index.
        switch (viewType) {
            case TYPE_FILTER:
                holder = new StrategyViewHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_strategy_filter, parent, false));
                break;
            case TYPE_STRATEGY_ARTICLE:
                holder = new ArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .layout_strategy_article_item, parent, false));
                break;
            case TYPE_STRATEGY_TOPIC:
                holder = new StrategyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .layout_strategy_topic_item, parent, false));
                break;
            case TYPE_LOADING:
                holder = new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress,
                        parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Strategies start at position 1, so the list index is position - 1; the loading row needs
        // no binding.
        switch (getItemViewType(position)) {
            case TYPE_FILTER:
                bindViewHolder(((StrategyViewHeaderHolder) holder));
                break;
            case TYPE_STRATEGY_ARTICLE:
                bindViewHolder(((ArticleViewHolder) holder), strategies.get(position - 1));
                break;
            case TYPE_STRATEGY_TOPIC:
                bindViewHolder(((StrategyViewHolder) holder), strategies.get(position - 1));
                break;
        }
    }

    /**
     * Remembers the designer on the holder for the portrait click handler and shows the portrait's
     * parent; with no designer that whole parent is hidden.
     */
    void setDesignerInfo(final StrategyViewHolder holder, Designer designer) {
        if (designer != null) {
            holder.designer = designer;
            ((View) holder.designerPortrait.getParent()).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(designer.getPhoto())) {
                holder.designerPortrait.setImageUrl(designer.getPhoto());
            } else {
                holder.designerPortrait.setImageUrl(String.format("res:///%d", R.drawable.icon_user));
            }
            holder.designerName.setText(designer.getAccountName());
        } else {
            ((View) holder.designerPortrait.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Shared binding for topic and article rows; the article overload calls it first and then adds
     * its product strip.
     */
    void bindViewHolder(StrategyViewHolder holder, Strategy strategy) {
        setDesignerInfo(holder, strategy.getDesigner());
        // strategy.getImage() must not be null here, since its URL is read directly.
        holder.coverImage.setImageUrl(strategy.getImage().getUrl(), width, height);
        // The listener is created once in the holder constructor; updating its strategy on every
        // bind lets a recycled row open the strategy it now shows.
        holder.listener.strategy = strategy;
        holder.viewCount.setText(Util.getViewCounts(strategy.getViewCount()));
        // A showTitle of 0 hides the whole title block; any other value shows the title and
        // subtitle each only when its text is non-empty.
        if (strategy.getShowTitle() == 0) {
            ((View) holder.title.getParent()).setVisibility(View.GONE);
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
            // Checked only after both children are set, so the container is hidden just when
            // neither text is present, for example an empty title and an empty subtitle.
            if (holder.subTitle.getVisibility() == View.GONE && holder.title.getVisibility() == View.GONE) {
                ((View) holder.title.getParent()).setVisibility(View.GONE);
            } else {
                ((View) holder.title.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Article rows show the product strip only when the strategy has three or more products, and
     * then only the first three, matching the three slots built in ArticleViewHolder.
     */
    void bindViewHolder(ArticleViewHolder holder, Strategy strategy) {
        bindViewHolder(((StrategyViewHolder) holder), strategy);
        if (strategy.getProducts().size() > 2) {
            holder.productLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < 3; i++) {
                Product product = strategy.getProducts().get(i);
                holder.articleAdItems[i].draweeView.setImageUrl(product.getItemImageUrl());
                // Price text is the rmb_format string filled with the product's promotion price.
                holder.articleAdItems[i].price.setText(holder.articleAdItems[i].price.getContext().getString(R.string.rmb_format, product.getPromotionPrice()));
            }
        } else {
            holder.productLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the eight header slots to labels 0 to 7; each slot's listener gets the same Label so a
     * click opens that label's filter.
     */
    void bindViewHolder(StrategyViewHeaderHolder holder) {
        for (int i = 0; i < 8; i++) {
            holder.filterItemViews[i].listener.label = labels.get(i);
            Label label = labels.get(i);
            holder.filterItemViews[i].title.setText(label.getName());
            Picture picture=label.getImage();
            // A label without an image leaves the icon showing whatever an earlier bind put there.
            if (picture!=null){
              holder.filterItemViews[i].icon.setImageUrl(picture.getUrl());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only when labels exist, and position strategies.size() + 1 is
        // the loading row; with three strategies, positions 1 to 3 are strategies and 4 is
        // loading.
        if (position == 0 && labels.size() != 0) {
            return TYPE_FILTER;
        } else if (position == strategies.size() + 1) {
            return TYPE_LOADING;
        } else if (position > 0 && position < strategies.size() + 1) {
            return strategies.get(position - 1).getType() == 1 ? TYPE_STRATEGY_TOPIC : TYPE_STRATEGY_ARTICLE;
        }
        // Reached only for position 0 with no labels or positions beyond the loading row;
        // getItemCount is 0 without labels, so those positions are not requested.
        return 0;
    }

    @Override
    public int getItemCount() {
        // With no labels the list is empty even if strategies exist; otherwise one header, the
        // strategies, and one more row while loading, so 3 strategies give 4 rows, or 5 while
        // loading.
        return labels.size() == 0 ? 0 : strategies.size() +(isLoading? 2:1);
    }


    /**
     * Returns the live list itself; changes made through it need a matching notify call.
     */
    ArrayList<Strategy> getStrategies() {
        return strategies;
    }

    ArrayList<Label> getLabels() {
        return labels;
    }
    /**
     * Only a real change notifies. The loading row index is strategies.size() + 1 either way:
     * after turning on, getItemCount is size + 2, so the insert is at count - 1; after turning
     * off, the count is already size + 1, which is that index. With 3 strategies both paths use
     * position 4.
     */
    void setLoading(boolean isNeedLoading) {
        if (isLoading!=isNeedLoading) {
            isLoading = isNeedLoading;
            int position=getItemCount();
            // the loading item is always the last one
            if (isNeedLoading) {
               notifyItemInserted(position-1);
            } else {
                notifyItemRemoved(position);
            }
        }
    }

                    public boolean isLoading(){
                    return isLoading ;
                    }

                    /**
                     * Holder for topic rows and base class of article rows; it handles portrait
                     * clicks itself, while the row click goes to a separate
                     * StrategyItemClickListener whose strategy is set at bind time.
                     */
                    static class StrategyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
                        StrategyItemClickListener listener;
                        JiaSimpleDraweeView coverImage;
                        JiaSimpleDraweeView designerPortrait;
                        TextView title;
                        TextView subTitle;
                        TextView viewCount;
                        TextView designerName;
                        Designer designer;
                        public StrategyViewHolder(View itemView) {
                            super(itemView);
                            coverImage = ((JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image));
                            designerPortrait = ((JiaSimpleDraweeView) itemView.findViewById(R.id.designer_portrait));
                            designerPortrait.setOnClickListener(this);
                            title = (TextView) itemView.findViewById(R.id.title);
                            subTitle = (TextView) itemView.findViewById(R.id.sub_title);
                            viewCount = (TextView) itemView.findViewById(R.id.view_count);
                            designerName = (TextView) itemView.findViewById(R.id.designer_name);
                            // The view count gets a typeface glyph, sized to text_size_14 and
                            // coloured with icon_white, drawn to the left of the text.
                            TypefaceDrawable viewcountDrawable = new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white), "\ue637", itemView.getResources().getDimension(R.dimen.text_size_14)));
                            viewCount.setCompoundDrawablesWithIntrinsicBounds(viewcountDrawable, null, null, null);
                            listener = new StrategyItemClickListener();
                            itemView.setOnClickListener(listener);
                        }

                        @Override
                        public void onClick(View v) {
                            if (designer != null) {
                                // The designer's user id is parsed as an int, so it must be
                                // numeric text or parseInt throws NumberFormatException.
                                v.getContext().startActivity(DesignerActivity.getStartIntent(v.getContext(), Integer.parseInt(designer.getUserId())));
                            }
                        }
                    }





                    /**
                     * Views and click listener for one header slot.
                     */
                    static class FilterItemView {
                        View view;
                        JiaSimpleDraweeView icon;
                        TextView title;
                        OnFilterItemClickListener listener;
                    }

                    /**
                     * Opens the filter screen for the bound label and records a
                     * read_strategy_filter action with the label id as the object id; label is set
                     * in the header binder before any click.
                     */
                    static class OnFilterItemClickListener implements View.OnClickListener {
                        Label label;

                        @Override
                        public void onClick(View v) {
                            Intent intent = StrategyFilterActivity.getStartIntent(v.getContext(), label);
                            v.getContext().startActivity(intent);
                            JiaTrack.create(v.getContext()).trackUserAction("read_strategy_filter", ObjectInfo.create(v.getContext()).putObjectId(String.valueOf(label.getId())).putEntity("label"));
                        }
                    }

                    static class StrategyViewHeaderHolder extends RecyclerView.ViewHolder {
                        /**
                         * Eight slots, matching the header binder's loop.
                         */
                        FilterItemView[] filterItemViews = new FilterItemView[8];

                        public StrategyViewHeaderHolder(View itemView) {
                            super(itemView);
                            // The inflated header root is treated as a ViewGroup whose first eight
                            // children are the slots, each holding views with the ids icon and
                            // title.
                            ViewGroup parent = (ViewGroup) itemView;
                            for (int i = 0; i < 8; i++) {
                                FilterItemView itemView1 = new FilterItemView();
                                itemView1.view = parent.getChildAt(i);
                                itemView1.icon = ((JiaSimpleDraweeView) itemView1.view.findViewById(R.id.icon));
                                itemView1.title = (TextView) itemView1.view.findViewById(R.id.title);
                                itemView1.listener = new OnFilterItemClickListener();
                                itemView1.view.setOnClickListener(itemView1.listener);
                                filterItemViews[i] = itemView1;
                            }
                        }
                    }

                    static class ArticleViewHolder extends StrategyViewHolder {
                        ViewGroup productLayout;
                        ArticleAdItem[] articleAdItems = new ArticleAdItem[3];

                        public ArticleViewHolder(View itemView) {
                            super(itemView);
                            productLayout = ((ViewGroup) itemView.findViewById(R.id.product_list));
                            for (int i = 0; i < 3; i++) {
                                // The product_list layout must have at least three children, one
                                // per product slot.
                                articleAdItems[i] = new ArticleAdItem(productLayout.getChildAt(i));
                            }
                        }
                    }

                    /**
                     * Opens the detail screen with the strategy's id and type; a click before any
                     * strategy is bound does nothing.
                     */
                    static class StrategyItemClickListener implements View.OnClickListener {

                        Strategy strategy;

                        @Override
                        public void onClick(View v) {
                            if (strategy != null) {
                                Intent intent = StrategyDetailActivity.getStartIntent(v.getContext(), strategy.getId(), strategy.getType());
                                v.getContext().startActivity(intent);
                            }
                        }
                    }
    /**
     * Holder for the trailing loading row; it is inflated from the progress layout and never
     * bound, and its bar is found by the platform progress id.
     */
    static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public JiaProgressBar mProgressBar;
        public ProgressViewHolder(View view) {
            super(view);
            mProgressBar = (JiaProgressBar) view.findViewById(android.R.id.progress);
        }
    }

}
