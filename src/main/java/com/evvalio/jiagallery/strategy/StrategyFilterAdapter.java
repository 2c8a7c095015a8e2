/*
 * Adapts the activity's StrategyList to a RecyclerView: one row per loaded strategy, the first
 * drawn as a tall cover when it has a classify image, then at most one trailing row that is either
 * a loading spinner or a recommendation block. The activity fills strategyList and filterLabels,
 * sets isShowRecommand and calls setLoading, and this class turns those into item counts, view
 * types and insert or remove notices. Each holder owns a StrategyItemClickListener whose strategy
 * is swapped in on bind, so clicks open the detail page of whichever strategy the row currently
 * shows.
 */
package com.evvalio.jiagallery.strategy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.strategy.Strategy;
import com.selsavex.android.data.entity.strategy.StrategyList;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

class StrategyFilterAdapter extends RecyclerView.Adapter {

    static final int TYPE_STRATEGY = 1;

    static final int TYPE_STRATEGY_TOP = 2;

    static final int TYPE_LOADING = 3;

    static final int TYPE_RECOMMAND = 4;

    /**
     * Shared with the activity, which appends pages to it and stores paging state in it; rows are
     * read straight from its lists.
     */
    final StrategyList strategyList = new StrategyList();

    /**
     * Private so changes go through setLoading, which keeps the spinner row and the notices in
     * step.
     */
    private boolean isLoading = false;

    /**
     * Set by the activity once the last page has arrived; adds the recommendation row when not
     * loading.
     */
    boolean isShowRecommand = false;

    private int width;

    private int height;

    /**
     * Names for the recommendation hint and the request filter: index 0 is the parent label, index
     * 1 an optional sub-label.
     */
    final ArrayList<Label> filterLabels = new ArrayList<>(2);

    final Resources res;

    StrategyFilterAdapter(Context context) {
        // Cover width is the screen width minus padding_7 on both sides, and height keeps 16:9;
        // e.g. 1080 px minus 2 × 30 gives 1020 by 573 after integer division.
        width = (int) (context.getResources().getDisplayMetrics().widthPixels - 2 * context.getResources().getDimension(R.dimen.padding_7));
        height = width * 9 / 16;
        res = context.getResources();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // A type outside the four constants leaves holder null.
        switch (viewType) {
            case TYPE_RECOMMAND:
                holder = new RecommandViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_strategy_filter_recommand, parent, false));
                break;
            case TYPE_STRATEGY:
                holder = new StrategyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_strategy_topic_item, parent, false));
                break;
            case TYPE_STRATEGY_TOP:
                holder = new StrategyTopHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_strategy_item_top, parent, false));
                break;
            case TYPE_LOADING:
                holder = new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // TYPE_LOADING needs no binding, as the spinner carries no data.
        switch (getItemViewType(position)) {
            case TYPE_RECOMMAND:
                bindViewHolder((RecommandViewHolder) holder);
                break;
            case TYPE_STRATEGY:
                bindViewHolder((StrategyViewHolder) holder, strategyList.getStrategies().get(position));
                break;
            case TYPE_STRATEGY_TOP:
                bindViewHolder((StrategyTopHolder) holder, strategyList.getStrategies().get(position));
                break;
        }
    }


    void bindViewHolder(StrategyViewHolder holder, Strategy strategy) {
        // 16:9, matching the height computed in the constructor.
        holder.coverImage.setAspectRatio(1.7777778f);
        holder.coverImage.setImageUrl(strategy.getImage().getUrl(), width, height);
        holder.listener.strategy = strategy;
        // The topic badge shows only for strategies of the detail page's topic type.
        holder.topic.setVisibility(strategy.getType() == StrategyDetailActivity.TOPIC_TYPE ? View.VISIBLE : View.GONE);
        holder.viewCount.setText(Util.getViewCounts(strategy.getViewCount()));
        Drawable drawable = new TypefaceDrawable(new TypefaceIcon(res.
                getColorStateList(R.color.icon_white), "\ue637", res.getDimension(R.dimen.text_size_14)));
        holder.viewCount.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // The title container is hidden when titles are switched off or both texts are empty, so
        // no blank band remains; every view is set on each bind because holders are reused.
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
            if (holder.subTitle.getVisibility() == View.GONE && holder.title.getVisibility() == View.GONE) {
                ((View) holder.title.getParent()).setVisibility(View.GONE);
            } else {
                ((View) holder.title.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }


    void bindViewHolder(StrategyTopHolder holder, Strategy strategy) {
        Picture picture = strategy.getClassifyToImage();
        // The product check guards the division below against a zero width or height. Height
        // scales the picture to the cover width: e.g. 750 × 1000 at width 1020 gives 1360 and
        // ratio 0.75.
        if (picture != null && picture.getWidth() * picture.getHeight() != 0) {
            int height = width * picture.getHeight() / picture.getWidth();
            holder.coverImage.setAspectRatio(1.0f * picture.getWidth() / picture.getHeight());
            holder.coverImage.setImageUrl(picture.getUrl(), width, height);
            holder.coverImage.setVisibility(View.VISIBLE);
        } else {
            // The fallback uses the regular image at its own size; visibility is not touched here.
            holder.coverImage.setImageUrl(strategy.getImage().getUrl());
            holder.coverImage.setAdjustViewBounds(true);
        }
        holder.listener.strategy = strategy;
    }

    void bindViewHolder(RecommandViewHolder holder) {
        // An empty list means the filter found nothing, so a plain hint replaces the label
        // summary.
        if (strategyList.getStrategies().size() == 0) {
            holder.recommandHint.setText(holder.recommandHint.getContext().getString(R.string.no_more_content));
        } else {
            // Joins the filter label names as "a+b" in quotes
            StringBuilder stringBuffer = new StringBuilder();
            for (int i = 0; i < filterLabels.size(); ++i) {
                stringBuffer.append(filterLabels.get(i).getName()).append("+");
            }
            // For names A and B the builder holds A+B+; the trailing plus becomes a quote and one
            // is put in front, giving "A+B".
            stringBuffer.replace(stringBuffer.length() - 1, stringBuffer.length(), "\"").insert(0, "\"");
            holder.recommandHint.setText(holder.recommandHint.getContext().getString(R.string.no_more_prompt, stringBuffer.toString()));
        }
        int size = strategyList.getRecommandStrategies().size();
        if (size == 0) {
            holder.recommandItems.setVisibility(View.GONE);
        } else {
            holder.recommandItems.setVisibility(View.VISIBLE);
            int i = 0;
            // The layout has three fixed slots; up to three recommendations fill them and the next
            // loop hides the unused ones, e.g. 2 items leave slot 2 hidden.
            for (; i < size && i < 3; ++i) {
                Strategy strategy = strategyList.getRecommandStrategies().get(i);
                StrategyRecommandItemView strategyRecommandItemView = holder.strategyRecommandItemViews[i];
                strategyRecommandItemView.view.setVisibility(View.VISIBLE);
                // Without an image the slot shows only its texts.
                if (strategy.getImage() == null) {
                    strategyRecommandItemView.coverImage.setVisibility(View.GONE);
                } else {
                    strategyRecommandItemView.coverImage.setImageUrl(strategy.getImage().getUrl());
                    strategyRecommandItemView.coverImage.setVisibility(View.VISIBLE);
                }
                strategyRecommandItemView.viewCount.setText(Util.getViewCounts(strategy.getViewCount()));
                Drawable drawable = new TypefaceDrawable(new TypefaceIcon(res.getColorStateList(R.color.txt_light_gray),
                        "\ue637", res.getDimension(R.dimen.text_size_10)));
                strategyRecommandItemView.viewCount.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                strategyRecommandItemView.listener.strategy = strategy;
                if (strategy.getShowTitle() == 0) {
                    strategyRecommandItemView.title.setVisibility(View.GONE);
                    strategyRecommandItemView.subTitle.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(strategy.getSubTitle())) {
                        strategyRecommandItemView.subTitle.setText(strategy.getSubTitle());
                        strategyRecommandItemView.subTitle.setVisibility(View.VISIBLE);
                    } else {
                        strategyRecommandItemView.subTitle.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(strategy.getTitle())) {
                        strategyRecommandItemView.title.setText(strategy.getTitle());
                        strategyRecommandItemView.title.setVisibility(View.VISIBLE);
                    } else {
                        strategyRecommandItemView.title.setVisibility(View.GONE);
                    }
                }
            }
            for (; i < 3; ++i) {
                holder.strategyRecommandItemViews[i].view.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Strategy positions come first; the first is the tall top row only when it carries a
        // classify image.
        if (position < strategyList.getStrategies().size()) {
            if (position == 0 && strategyList.getStrategies().get(0).getClassifyToImage() != null) {
                return TYPE_STRATEGY_TOP;
            }
            return TYPE_STRATEGY;
        }

        // The position right after the strategies is the recommendation row when shown; otherwise
        // any extra position is the spinner.
        if (isShowRecommand && position == strategyList.getStrategies().size()) {
            return TYPE_RECOMMAND;
        }

        return TYPE_LOADING;
    }

    @Override
    public int getItemCount() {
        // At most one extra row: the spinner takes precedence over the recommendation row while a
        // page is loading.
        int count = strategyList.getStrategies().size();
        if (isLoading) {
            count++;
        } else if (isShowRecommand) {
            count++;
        }
        return count;
    }

    void setLoading(boolean loading) {
        // XOR lets only real changes through, so repeated calls send no duplicate notices. Turning
        // on, the new count puts the spinner at its last index; turning off with no recommendation
        // row, the new count equals the index the spinner had. E.g. with 5 strategies: insert at
        // 5, later remove at 5.
        if (this.isLoading ^ loading) {
            isLoading = loading;
            int count = getItemCount();
            if (loading) {
                notifyItemInserted(count - 1);
            } else {
                notifyItemRemoved(count);
            }
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    static final class ProgressViewHolder extends RecyclerView.ViewHolder {

        public JiaProgressBar mProgressBar;

        public ProgressViewHolder(View view) {
            super(view);
            mProgressBar = (JiaProgressBar) view.findViewById(android.R.id.progress);
        }
    }

    static final class RecommandViewHolder extends RecyclerView.ViewHolder {

        /**
         * Three slots matching the three included item layouts, filled once in the constructor.
         */
        final StrategyRecommandItemView[] strategyRecommandItemViews = new StrategyRecommandItemView[3];

        View recommandItems;

        TextView recommandHint;

        public RecommandViewHolder(View view) {
            super(view);
            recommandItems = view.findViewById(R.id.recommand_items);
            recommandHint = (TextView) view.findViewById(R.id.recommand_hint);
            setStrategyItemView(0, view.findViewById(R.id.recommend_strategy_1));
            setStrategyItemView(1, view.findViewById(R.id.recommend_strategy_2));
            setStrategyItemView(2, view.findViewById(R.id.recommend_strategy_3));
        }

        /**
         * Each slot gets its own listener on its root view; bindViewHolder later points it at a
         * strategy.
         */
        void setStrategyItemView(int i, View view) {
            strategyRecommandItemViews[i] = new StrategyRecommandItemView();
            strategyRecommandItemViews[i].view = view;
            strategyRecommandItemViews[i].coverImage = (JiaSimpleDraweeView) view.findViewById(R.id.cover_image);
            strategyRecommandItemViews[i].title = (TextView) view.findViewById(R.id.title);
            strategyRecommandItemViews[i].subTitle = (TextView) view.findViewById(R.id.sub_title);
            strategyRecommandItemViews[i].viewCount = (TextView) view.findViewById(R.id.view_count);
            strategyRecommandItemViews[i].listener = new StrategyItemClickListener();
            view.setOnClickListener(strategyRecommandItemViews[i].listener);
        }

    }

    static class StrategyViewHolder extends RecyclerView.ViewHolder {

        JiaSimpleDraweeView coverImage;

        TextView title;

        TextView subTitle;

        TextView viewCount;

        TextView topic;

        StrategyItemClickListener listener;

        public StrategyViewHolder(View itemView) {
            super(itemView);
            coverImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
            title = (TextView) itemView.findViewById(R.id.title);
            subTitle = (TextView) itemView.findViewById(R.id.sub_title);
            viewCount = (TextView) itemView.findViewById(R.id.view_count);
            topic = (TextView) itemView.findViewById(R.id.topic);
            listener = new StrategyItemClickListener();
            itemView.setOnClickListener(listener);
        }
    }

    static class StrategyTopHolder extends RecyclerView.ViewHolder {

        JiaSimpleDraweeView coverImage;

        StrategyItemClickListener listener;

        public StrategyTopHolder(View itemView) {
            super(itemView);
            coverImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
            listener = new StrategyItemClickListener();
            // Only the cover image is clickable in the top row.
            coverImage.setOnClickListener(listener);
        }
    }
}
