/*
 * Shows the signed-in user's strategies as full-width cover cards. Each card has a title and a
 * view count, below an optional header row and above a progress footer. Layout and click targets
 * both depend on getItemViewType, which sorts adapter positions into header, strategy and footer
 * using the list size and getExtraTitleCount from MyWorksHeaderAdapter. onBindViewHolder turns a
 * position back into a list index by subtracting that same header count. Each holder owns one
 * reusable ItemClickListener, and every bind gives it the current Strategy.
 */
package com.evvalio.jiagallery.mine.works;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.strategy.Strategy;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.mine.works.adapter.MyWorksHeaderAdapter;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class MyStrategyAdapter extends MyWorksHeaderAdapter<Strategy> {
    /**
     * Used both for the decode height requested in onBindViewHolder and for the drawee aspect
     * ratio set in the holder, so the two stay in step.
     */
    private static final float VIEW_ASPECT_RATIO = 1.77F;
    /**
     * Must differ from HEADER_VIEW_TYPE (15002) and from the base PROGRESS_TYPE, or
     * onCreateViewHolder would build the wrong holder for a row.
     */
    private static final int STRATEGY_TYPE = 15003;
    /**
     * Full screen width in pixels, read once in the constructor; cards span the whole width.
     */
    private int width;

    public MyStrategyAdapter(Context context) {
        super(context);
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * With three strategies and the title shown, position 0 is the header, 1 to 3 are strategies
     * and 4 is the footer. With the title hidden, positions 0 to 2 are strategies and 3 is the
     * footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && mList.size() > 0 && !isHideTitle()) {
            return HEADER_VIEW_TYPE;
        } else if (position != (mList.size() + getExtraTitleCount())) {
            return STRATEGY_TYPE;
        }
        // footer (progress) view type
        return PROGRESS_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case STRATEGY_TYPE:
                holder = new StrategyViewHolder(mInflater.inflate
                        (R.layout.strategy_pic_item, parent, false));
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        switch (getItemViewType(position)) {
            case STRATEGY_TYPE:
                StrategyViewHolder viewHolder = (StrategyViewHolder) baseHolder;
                // The header takes adapter position 0 when shown, so subtracting
                // getExtraTitleCount gives the list index.
                Strategy strategy = mList.get(position - getExtraTitleCount());
                // On a 1080 px wide screen this asks for a 1080 × 1911 image, because 1080 × 1.77
                // = 1911.6 and the cast truncates it.
                viewHolder.imageView.setImageUrl(strategy.getImage().getUrl(), width, (int) (width * VIEW_ASPECT_RATIO));
                // Visibility is set on both branches because holders are recycled. A title hidden
                // for one item must come back for the next.
                if (TextUtils.isEmpty(strategy.getTitle())) {
                    viewHolder.title.setVisibility(View.GONE);
                } else {
                    viewHolder.title.setText(strategy.getTitle());
                    viewHolder.title.setVisibility(View.VISIBLE);
                }
                viewHolder.viewCount.setText(Util.getViewCounts(strategy.getViewCount()));
                // Rebinding the listener makes a click on a recycled card open the strategy now
                // shown in it.
                viewHolder.listener.setStrategy(strategy);
                break;
            default:
                super.onBindViewHolder(baseHolder, position);
                break;
        }
    }

    public static class StrategyViewHolder extends RecyclerView.ViewHolder {
        private JiaSimpleDraweeView imageView;
        private TextView title;
        private TextView viewCount;
        private ItemClickListener listener;

        public StrategyViewHolder(View itemView) {
            super(itemView);
            // The view count gets an icon drawable on its left, built from an icon-font glyph, the
            // icon_white color state list and the text_size_20 dimension.
            viewCount = (TextView) itemView.findViewById(R.id.text_view_9);
            Drawable drawable = new TypefaceDrawable(
                    new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white)
                            , "\ue637", itemView.getResources().getDimension(R.dimen.text_size_20)));
            viewCount.setCompoundDrawables(drawable, null, null, null);
            title = (TextView) itemView.findViewById(R.id.text_view_8);
            imageView = (JiaSimpleDraweeView) itemView.findViewById(R.id.image_view_2);
            imageView.setAspectRatio(VIEW_ASPECT_RATIO);
            listener = new ItemClickListener();
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * One instance per holder, shared across rebinds; it reads whichever strategy was last passed
     * to setStrategy.
     */
    public static class ItemClickListener implements View.OnClickListener {
        private Strategy strategy;

        @Override
        public void onClick(View v) {
            // Only strategies whose isExamined() is true open the detail screen; clicks on other
            // cards do nothing.
            if (strategy.isExamined()) {
                v.getContext().startActivity(StrategyDetailActivity.getStartIntent(v.getContext()
                        , strategy.getId(), strategy.getType()));
            }
        }

        public void setStrategy(Strategy strategy) {
            this.strategy = strategy;
        }
    }
}
