/*
 * Drives the home feed list. Each HomeItem is mapped by its type code to a strategy, case or diary
 * row, with an optional header row at the top, and each row opens a detail screen when tapped.
 * getItemViewTypeWrap chooses the view type, and onCreateViewHolderWrap inflates the matching
 * holder. onBindViewHolder fills the cover, title and view count shared by all item rows, then the
 * type-specific part. Holders keep the bound HomeItem in their item field, and their click
 * listeners read it to build intents. The header row wraps one LinearLayout that addHeader must
 * create before that row is built.
 */
package com.evvalio.jiagallery.home.fragment.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavex.android.data.entity.Label;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.selsavex.android.data.entity.home.HomeItem;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.decorationdiary.diarylist.DiaryListActivity;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.home.adapter.base.LoadMoreAdapter;
import com.evvalio.jiagallery.home.fragment.strategy.ArticleAdItem;
import com.evvalio.jiagallery.product.ProductDetailPageActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class HomeListAdapter extends LoadMoreAdapter<HomeItem> {


    /**
     * View type codes 1 to 4 equal the HomeItem.type values. A null or unknown item yields 0,
     * which gets a diary holder but no diary-specific binding.
     */
    private static final int SPECIAL_VIEW_TYPE = 1;
    private static final int ARTICLE_VIEW_TYPE = 2;
    private static final int CASE_VIEW_TYPE = 3;
    private static final int DIARY_VIEW_TYPE = 4;
    private static final int HEADER_VIEW_TYPE = 13001;
    /**
     * 包裹头部视图的 LinearLayout 容器
     */
    private LinearLayout mHeaderContainer;

    /**
     * Only an item at position 0 whose id equals this number written as a string is shown as the
     * header row.
     */
    public static final int HEADER_ITEM_ID = 10821100;

    private int width;

    public HomeListAdapter(Context context, OnLoadItems onLoadItems) {
        super(context, onLoadItems);
        Resources resources = context.getResources();
        // Image decode width is the screen width less the padding_26_66 margin on both sides. For
        // example, 1080 - 2 × 40 = 1000 px if that dimension resolves to 40 px.
        width = (int) (resources.getDisplayMetrics().widthPixels - resources.getDimension(R.dimen.padding_26_66) * 2);

    }


    @Override
    public int getItemViewTypeWrap(int position) {
        if (mList.get(position) != null) {

            // The header test runs only at position 0, and that item's id must be non-null because
            // equals is called on it.
            if(position==0 && mList.get(position).id.equals(String.valueOf(HEADER_ITEM_ID))){
                return HEADER_VIEW_TYPE;
            }

            switch (mList.get(position).type) {
                case 1:
                    return SPECIAL_VIEW_TYPE;
                case 2:
                    return ARTICLE_VIEW_TYPE;
                case 3:
                    return CASE_VIEW_TYPE;
                case 4:
                    return DIARY_VIEW_TYPE;
                default:
                    break;
            }
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        // Positions at or beyond mList.size() get no item binding. The header holder is not an
        // ItemViewHolder, so it is skipped as well.
        if (position < mList.size() && viewHolder != null) {
            HomeItem item = mList.get(position);

            if (viewHolder instanceof ItemViewHolder) {
                // Shared fields are bound first. The strategy binding relies on this: it toggles
                // only the title's parent and otherwise keeps the title visibility set here.
                onBindViewHolder((ItemViewHolder) viewHolder, item);

                // These casts hold because onCreateViewHolderWrap built the holder class for this
                // same view type.
                switch (getItemViewType(position)) {
                    case SPECIAL_VIEW_TYPE:
                    case ARTICLE_VIEW_TYPE:
                            onBindViewHolder((StrategyViewHolder) viewHolder, item);
                        break;
                    case CASE_VIEW_TYPE:
                        onBindViewHolder((CaseViewHolder) viewHolder, item);
                        break;
                    case DIARY_VIEW_TYPE:
                        onBindViewHolder((DiaryViewHolder) viewHolder, item);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    private void onBindViewHolder(ItemViewHolder viewHolder, HomeItem item) {

        JiaSimpleDraweeView coverImage = viewHolder.coverImage;

        viewHolder.item = item;
        // item.image must be non-null. The ratio is width over height, so an 800 × 600 image gives
        // 1.33.
        coverImage.setAspectRatio(item.image.getWidth() * 1.0f / item.image.getHeight());
        Picture picture = item.image;
        if (!TextUtils.isEmpty(picture.getUrl())) {
            int displayWidth = width;
            // Height keeps the image's proportions at the decode width, so 1000 px wide with an
            // 800 × 600 image gives 750 px.
            int displayHeight = (int) (displayWidth * 1.0f * picture.getHeight() / picture.getWidth());

            coverImage.setImageUrl(item.image.getUrl(), displayWidth, displayHeight);
        }

        // The title shows only when it is non-empty and showTitle is 1. Otherwise it is hidden, so
        // a recycled row never keeps a stale title.
        if (!TextUtils.isEmpty(item.title) && item.showTitle == 1) {
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.title.setText(item.title);
        } else {
            viewHolder.title.setVisibility(View.GONE);
        }

        viewHolder.viewCount.setText(Util.getViewCounts(item.pageView));
    }

    /**
     * Fills designer info, the text block and the product strip of a special or article row. The
     * designer row shows only when userPhoto is non-empty.
     */
    private void onBindViewHolder(StrategyViewHolder baseHolder, HomeItem item) {

        //设计师
        if (!TextUtils.isEmpty(item.userPhoto)) {
            ((View) baseHolder.designerPortrait.getParent()).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.userPhoto)) {
                baseHolder.designerPortrait.setImageUrl(item.userPhoto);
            } else {
                //没有头像显示默认icon
                baseHolder.designerPortrait.setImageUrl(String.format("res:///%d", R.drawable.icon_user));
            }

            baseHolder.designerPortrait.setTag(item);
            baseHolder.designerName.setText(item.userName);
        } else
            ((View) baseHolder.designerPortrait.getParent()).setVisibility(View.GONE);


        //副标题
        if (item.showTitle == 1) {
            ((View) baseHolder.title.getParent()).setVisibility(View.VISIBLE);
            // The text block has three cases. With showTitle 1, the block shows, and the subtitle
            // and summary each appear only if non-empty. With only a summary, just the summary
            // line shows. With neither, the block hides and the spacer shows instead.
            baseHolder.space.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.subTitle)) {
                baseHolder.subTitle.setVisibility(View.VISIBLE);
                baseHolder.subTitle.setText(item.subTitle);
            }else {
                baseHolder.subTitle.setVisibility(View.GONE);
            }

            //摘要
            if(!TextUtils.isEmpty(item.articleIntroduction)){
                baseHolder.thirdTitle.setVisibility(View.VISIBLE);
                // The summary is parsed as HTML, so markup in articleIntroduction is rendered
                // rather than shown as text.
                baseHolder.thirdTitle.setText(Html.fromHtml(item.articleIntroduction));
            }else{
                baseHolder.thirdTitle.setVisibility(View.GONE);
            }

        } else if (!TextUtils.isEmpty(item.articleIntroduction)) {
            ((View) baseHolder.title.getParent()).setVisibility(View.VISIBLE);
            baseHolder.space.setVisibility(View.GONE);
            baseHolder.title.setVisibility(View.GONE);
            baseHolder.subTitle.setVisibility(View.GONE);
            baseHolder.thirdTitle.setVisibility(View.VISIBLE);
            baseHolder.thirdTitle.setText(Html.fromHtml(item.articleIntroduction));
        } else {
            ((View) baseHolder.title.getParent()).setVisibility(View.GONE);
            // Title, subtitle and summary keep their previous visibility here, but they are hidden
            // along with their parent.
            baseHolder.space.setVisibility(View.VISIBLE);
        }

        //相关单品
        if (item.getProducts().size() > 2) {
            // The strip needs at least three products and then shows exactly the first three; with
            // 0 to 2 products it hides. getProducts must return a non-null list.
            baseHolder.productLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < 3; i++) {
                Product product = item.getProducts().get(i);
                baseHolder.articleAdItems[i].draweeView.setImageUrl(product.getItemImageUrl());
                TextView priceTextView = baseHolder.articleAdItems[i].price;
                priceTextView.setText(priceTextView.getContext().getString(R.string.rmb_format, product.getPromotionPrice()));
            }
        } else {
            baseHolder.productLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Sets product tags on the cover, passing null to clear them when the item has none. Then
     * fills the designer portrait, the name with city, and the label text.
     */
    private void onBindViewHolder(CaseViewHolder baseHolder, HomeItem item) {


        //单品标签
        ((JiaTagDraweeView) baseHolder.coverImage).setTags(item.tags != null && item.tags.size() > 0 ? item.tags.toArray(new Tag[item.tags.size()]) : null);


        //设计师
        if (!TextUtils.isEmpty(item.userPhoto)) {
            baseHolder.designerPortrait.setImageUrl(item.userPhoto);
        } else {
            baseHolder.designerPortrait.setImageUrl(String.format("res:///%d", R.drawable.icon_user));
        }

        baseHolder.designerPortrait.setTag(item);
        // designer_info formats the user name and city into one line.
        baseHolder.designerName.setText(mContext.getString(R.string.designer_info, item.userName, item.city));
        //预定
        baseHolder.reservationCount.setText(item.getLabelString());
    }


    /**
     * Fills the user portrait and the city, layout and style line of a diary row.
     */
    private void onBindViewHolder(DiaryViewHolder baseHolder, HomeItem item) {
        //用户头像
        if (!TextUtils.isEmpty(item.userPhoto)) {
            baseHolder.userPortrait.setImageUrl(item.userPhoto);
        } else {
            baseHolder.userPortrait.setImageUrl(String.format("res:///%d", R.drawable.icon_user));
        }

        if (item.labels != null && item.labels.size() > 0) {
            // Builds "[ city ]  ", then every 户型 label name, then the first 风格 label after " / ".
            // For example, city Shanghai with 两室 and 现代 gives "[ Shanghai ]  两室 / 现代". Labels must
            // have non-null category names. With no labels, the text is cleared.
            StringBuilder styleBuilder = new StringBuilder();
            styleBuilder.append(String.format("[ %1$s ]  ", item.city));
            for (Label label : item.labels) {
                // Several 户型 labels run together in list order with no separator between them.
                if (label.getCategoryName().equals("户型")) {
                    styleBuilder.append(label.getLabelName());
                }
            }

            for (Label label : item.labels) {
                if (label.getCategoryName().equals("风格")) {
                    styleBuilder.append(" / ");
                    styleBuilder.append(label.getLabelName());
                    break;
                }
            }
            baseHolder.style.setText(styleBuilder.toString());
        } else {
            baseHolder.style.setText("");
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolderWrap(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // default shares the diary branch, so type 0 from getItemViewTypeWrap gets a diary row.
        // Case order does not affect which case matches.
        switch (viewType) {
            case SPECIAL_VIEW_TYPE:
            case ARTICLE_VIEW_TYPE:
                holder = new StrategyViewHolder(mInflater.inflate(R.layout.layout_home_strategy_item, parent, false));
                break;
            case CASE_VIEW_TYPE:
                holder = new CaseViewHolder(mInflater.inflate(R.layout.layout_home_case_item, parent, false));
                break;
            case DIARY_VIEW_TYPE:
            default:
                holder = new DiaryViewHolder(mInflater.inflate(R.layout.layout_home_diary_item, parent, false));
                break;
            case HEADER_VIEW_TYPE:
                // This wraps the single shared header container, so addHeader must have run first,
                // because RecyclerView.ViewHolder rejects a null view.
                holder = new HeaderViewHolder(mHeaderContainer);
                break;
        }
        return holder;
    }

    /**
     * Base for the three item rows. It looks up the shared views once and holds the last bound
     * HomeItem, which the subclasses' click listeners read.
     */
    abstract static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout rowContainer;
        public final JiaSimpleDraweeView coverImage;
        public final TextView viewCount;
        public final TextView title;
        HomeItem item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rowContainer = (LinearLayout) itemView.findViewById(R.id.rowContainer);
            coverImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);

            viewCount = (TextView) itemView.findViewById(R.id.view_count);
            // Draws a font glyph in icon_white at text_size_20 as the left-hand icon of the view
            // count.
            Drawable drawable = new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white),
                    "\ue637", itemView.getResources().getDimension(R.dimen.text_size_20)));
            viewCount.setCompoundDrawables(drawable, null, null, null);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    public static class StrategyViewHolder extends ItemViewHolder {

        public final TextView subTitle;
        public final TextView thirdTitle;
        public final View space;
        final ViewGroup productLayout;
        final ArticleAdItem[] articleAdItems = new ArticleAdItem[3];
        public final JiaSimpleDraweeView designerPortrait;
        public final TextView designerName;


        /**
         * Field initializers run after super() returns and before the constructor body, so
         * listener already exists when the constructor attaches it.
         */
        public final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                switch (v.getId()) {
                    case R.id.designer_portrait:
                        // With no item bound, a bare DesignerActivity intent is started. With an
                        // item, it is replaced by getStartIntent, which receives userId parsed as
                        // an integer, so userId must be numeric.
                        intent = new Intent(v.getContext(), DesignerActivity.class);
                        if (item != null) {
                            intent.putExtra("designer_id", item.userId);
                            intent = DesignerActivity.getStartIntent(v.getContext(), Integer.valueOf(item.userId));
                        }
                        break;
                    // Any other view, here rowContainer, opens the strategy detail with the item's
                    // id parsed as an integer and its type 1 or 2. Other types start nothing.
                    default:
                        if (item != null) {

                            if(item.type == 1){
                                intent = StrategyDetailActivity.getStartIntent(v.getContext(), Integer.valueOf(item.id),1);
                            }else if (item.type == 2){
                                intent = StrategyDetailActivity.getStartIntent(v.getContext(), Integer.valueOf(item.id),2);
                            }
                        }
                        break;
                }

                if (intent != null) {
                    v.getContext().startActivity(intent);
                }
            }
        };

        public StrategyViewHolder(View itemView) {
            super(itemView);
            rowContainer.setOnClickListener(listener);
            subTitle = (TextView) itemView.findViewById(R.id.sub_title);
            thirdTitle = (TextView) itemView.findViewById(R.id.third_title);
            space = itemView.findViewById(R.id.space);
            productLayout = (ViewGroup) itemView.findViewById(R.id.product_list);
            designerPortrait = (JiaSimpleDraweeView) itemView.findViewById(R.id.designer_portrait);
            designerPortrait.setOnClickListener(listener);
            designerName = (TextView) itemView.findViewById(R.id.designer_name);
            for (int i = 0; i < 3; i++) {
                // product_list must have at least three children; the first three become the
                // product slots that are filled on bind.
                articleAdItems[i] = new ArticleAdItem(productLayout.getChildAt(i));
            }
        }
    }

    public static class CaseViewHolder extends ItemViewHolder implements JiaTagDraweeView.OnTagClickListener {

        public final TextView designerName;

        public final TextView reservationCount;
        public final JiaSimpleDraweeView designerPortrait;
        public final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                switch (v.getId()) {
                    case R.id.rowContainer:
                    case R.id.cover_image:

                        // Tracks a Read_Case action with source index_case and the case id before
                        // opening the case. The view's context must be a HomeActivity for this
                        // cast to work.
                        ObjectInfo objectInfo = ObjectInfo.create(v.getContext());
                        objectInfo.put("source", "index_case");
                        objectInfo.putObjectId(item.id);
                        ((HomeActivity)v.getContext()).getTrack().trackUserAction("Read_Case", objectInfo);

                        if (item != null) {
                            // The detail intent carries the same source_key value as the tracked
                            // event.
                            intent = DesignCaseDetailActivity.getStarIntent(v.getContext(), item.id, item.userId);
                            intent.putExtra("source_key", "index_case");
                        }
                        break;
                    case R.id.designer_portrait:
                        intent = new Intent(v.getContext(), DesignerActivity.class);
                        if (item != null) {
                            intent.putExtra("designer_id", item.userId);
                            intent = DesignerActivity.getStartIntent(v.getContext(), Integer.valueOf(item.userId));
                        }
                        break;
                    default:
                        break;
                }
                if (intent != null) {
                    v.getContext().startActivity(intent);
                }
            }
        };

        public CaseViewHolder(View itemView) {
            super(itemView);
            rowContainer.setOnClickListener(listener);
            // cover_image in this layout must be a JiaTagDraweeView, and tag taps come back to
            // onClick below.
            coverImage.setOnClickListener(listener);
            ((JiaTagDraweeView) coverImage).setListener(this);
            designerName = (TextView) itemView.findViewById(R.id.designer_name_with_city);
            reservationCount = (TextView) itemView.findViewById(R.id.tv_design_reservation);

            designerPortrait = (JiaSimpleDraweeView) itemView.findViewById(R.id.designer_portrait);
            designerPortrait.setOnClickListener(listener);
        }

        @Override
        public void onClick(Context context, Tag tag) {
            // Opens the tapped tag's product page, passing the bound item's material title and
            // url.
            Intent intent = ProductDetailPageActivity.getStartPageIntent(coverImage.getContext(), tag.getProduct(), item.getMaterialTitle(), item.getMaterialUrl());
            coverImage.getContext().startActivity(intent);
        }
    }

    public static class DiaryViewHolder extends ItemViewHolder {
        public final JiaSimpleDraweeView userPortrait;
        public final TextView style;

        public View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    // Only rowContainer gets this listener, which opens the diary list for the
                    // item's id.
                    v.getContext().startActivity(DiaryListActivity.getStartIntent(v.getContext(), item.id));
                }
            }
        };

        public DiaryViewHolder(View itemView) {
            super(itemView);
            rowContainer.setOnClickListener(listener);
            style = (TextView) itemView.findViewById(R.id.style_text);
            userPortrait = (JiaSimpleDraweeView) itemView.findViewById(R.id.user_portrait);
        }
    }

    /**
     * A plain holder around the header container, with no item binding.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder{

        protected final View headerOrFooterView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.headerOrFooterView = itemView;
        }
    }

    /**
     * 把头部视图加入头部容器，容器在第一次调用时创建
     */
    public void addHeader(final View header) {
        // The container is built once, filling the width and wrapping its height, and headers
        // stack vertically in call order. A null header still creates the container.
        if (mHeaderContainer == null) {
            mHeaderContainer = new LinearLayout(mContext);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            mHeaderContainer.setLayoutParams(params);

            mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        }

        if(header != null){
            mHeaderContainer.addView(header);
        }
    }

}
