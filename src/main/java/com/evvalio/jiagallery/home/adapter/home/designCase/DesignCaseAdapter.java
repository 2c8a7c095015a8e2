/*
 * Feeds a RecyclerView of design cases: each list entry becomes a card with a cover image, product
 * tags, designer details, view count and badges, and positions past the list are left to the base
 * adapter, apart from the footer type handled here. The footer shows a "no more" prompt built from
 * the two filter strings that setFilterStr stores, plus a "guess you like" row backed by the list
 * from setRecommendList. Both setters only store values and request no refresh, so their effect
 * appears when the footer is next bound. Card taps go through a shared click listener that logs a
 * "Read_Case" event and opens the case detail, while tag taps open a product page.
 */
package com.evvalio.jiagallery.home.adapter.home.designCase;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.selsavex.android.data.entity.home.AnliItem;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.home.adapter.base.BaseNoMoreAdapter;
import com.evvalio.jiagallery.product.ProductDetailPageActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class DesignCaseAdapter extends BaseNoMoreAdapter<AnliItem> {

    /**
     * View type for a design-case card; every position below mList.size() gets it.
     */
    private static final int DESIGN_CASE_TYPE = 15005;

    // view type of the "no more" footer
    private static final int FOOTER_TYPE = 15004;

    /**
     * Owned by the adapter and refilled in place by setRecommendList, so each footer bind sees the
     * latest contents.
     */
    private List<DesignCase> recommendItemList = new ArrayList<>();

    /**
     * Empty or null values both count as "no filter" in getNoMorePrompt, since TextUtils.isEmpty
     * treats them alike.
     */
    private String leftFilter = "";
    private String rightFilter = "";

    /**
     * Screen width in pixels, and a 16:9 height derived from it; both are passed as the decode
     * size for cover images.
     */
    private final int width;
    private final int height;


    public DesignCaseAdapter(Context context) {
        super(context);

        width = context.getResources().getDisplayMetrics().widthPixels;

        // Multiplying before dividing keeps integer precision: a width of 1080 gives 9720 / 16 =
        // 607.
        height = width * 9 / 16;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Indices inside the data list are cards; the rest, such as the trailing footer, are
        // classified by the base class.
        if (position < mList.size()) {
            type = DESIGN_CASE_TYPE;
        } else {
            type = super.getItemViewType(position);
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case DESIGN_CASE_TYPE:
                holder = new DesignCaseHolder(mInflater.inflate(R.layout.view_design_case_items, parent, false));
                break;
            case FOOTER_TYPE:
                holder = new NoMoreViewHolder(mInflater.inflate(R.layout.mars_footer, parent, false));
                break;
            default:
                // Any type not handled here, including whatever else the base class reports, is
                // built by the base class.
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        int type = getItemViewType(position);

        switch (type) {
            case DESIGN_CASE_TYPE:
                DesignCaseHolder holder = (DesignCaseHolder) baseHolder;

                final AnliItem item = mList.get(position);
                // The holder keeps the item so tag taps can read its material title and URL.
                holder.setItem(item);

                if (!TextUtils.isEmpty(item.getTitle())) {
                    holder.caseTitle.setVisibility(View.VISIBLE);
                    holder.caseTitle.setText(item.getTitle());
                } else {
                    holder.caseTitle.setVisibility(View.INVISIBLE);
                }

                // Uses the image's own width/height ratio, falling back to 1 (square) when either
                // side is zero or negative; for example 800x600 gives about 1.33.
                float aspectRatio = item.getImage().getWidth() > 0 && item.getImage().getHeight() > 0 ? ((float) item.getImage().getWidth() / item.getImage().getHeight()) : 1;
                holder.designCaseImage.setAspectRatio(aspectRatio);
                holder.designCaseImage.setImageUrl(item.getCaseCoverImage(), width, height);
                // An absent or empty tag list is passed as null rather than an empty array.
                holder.designCaseImage.setTags(item.getTags() == null || item.getTags().size() <= 0 ? null : item.getTags().toArray(new Tag[item.getTags().size()]));

                // A new listener is set on every bind so it captures the current item rather than
                // the one the recycled view showed before.
                holder.designerPortrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = DesignerActivity.getStartIntent(v.getContext(),
                                Integer.valueOf(item.getDesignerId()));
                        v.getContext().startActivity(intent);
                    }
                });

                setDesignerInfo(holder, item);


                holder.reservation.setText(item.getLabelString());
                holder.viewCount.setText(Util.getViewCounts(item.getPageView()));
                // Rebinding the holder's single listener to the new item is what makes card taps
                // open the right case after recycling.
                holder.listener.setItem(item);

                holder.handPick.setVisibility(item.isHandPicked() ? View.VISIBLE : View.GONE);

                holder.isNew.setVisibility(item.isNewToday() ? View.VISIBLE : View.GONE);

                // The city message is shown only on the first card and only when it is non-empty;
                // every other position hides the view so recycled views do not keep it.
                if (TextUtils.isEmpty(getCityDataMessage()) || position != 0) {
                    holder.cityData.setVisibility(View.GONE);
                } else {
                    holder.cityData.setText(getCityDataMessage());
                    holder.cityData.setVisibility(View.VISIBLE);
                }
                break;
            case FOOTER_TYPE:
                NoMoreViewHolder noMoreViewHolder = (NoMoreViewHolder) baseHolder;
                // With cards present the prompt names the active filters; with an empty list a
                // generic "no more content" string is used.
                if (mList.size() > 0) {
                    noMoreViewHolder.promptText.setText(getNoMorePrompt());
                } else {
                    noMoreViewHolder.promptText.setText(mContext.getString(R.string.no_more_content));
                }
                noMoreViewHolder.typeName.setText(mContext.getString(R.string.guess_you_like));
                noMoreViewHolder.layoutContainer.setVisibility(recommendItemList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                // A new recommend adapter is built on each footer bind, wrapping
                // recommendItemList.
                noMoreViewHolder.listLinearLayout.setAdapter(new DesignCaseRecommendListAdapter(mContext, recommendItemList));
                break;
            default:
                super.onBindViewHolder(baseHolder, position);
                break;
        }

    }

    private void setDesignerInfo(DesignCaseHolder holder, AnliItem anliItem) {
        holder.designerName.setText(getDesignerShowText(anliItem));
        holder.designerPortrait.setImageUrl(Util.getAvatarUrl(anliItem.getDesignerPhotoUrl()));
    }

    /**
     * Returns "name [city]", "name " (with trailing space), "[city]", or null when both are empty;
     * for name "A" and city "B" the result is "A [B]".
     */
    private String getDesignerShowText(AnliItem anliItem) {
        StringBuilder stringWithBlank = null;
        if (!TextUtils.isEmpty(anliItem.getDesignerName())) {
            stringWithBlank = new StringBuilder(anliItem.getDesignerName()).append(" ");
        }

        if (!TextUtils.isEmpty(anliItem.getDesignerCity())) {
            if (stringWithBlank == null) {
                stringWithBlank = new StringBuilder();
            }

            stringWithBlank.append("[")
                    .append(anliItem.getDesignerCity())
                    .append("]");
        }

        return stringWithBlank == null ? null : stringWithBlank.toString();
    }

    /**
     * Formats R.string.no_more_prompt with the quoted filter text: left "X" and right "Y" give
     * "X+Y" in quotes, only one filter gives just that one quoted, and neither gives an empty
     * argument.
     */
    private String getNoMorePrompt() {
        String leftTitle = leftFilter;
        String rightTitle = rightFilter;
        String prompt;
        if (TextUtils.isEmpty(leftTitle) && TextUtils.isEmpty(rightTitle)) {
            prompt = mContext.getString(R.string.no_more_prompt, "");
        } else {
            StringBuilder optionBuilder = new StringBuilder();
            optionBuilder.append("\"");
            if (!TextUtils.isEmpty(leftTitle)) {
                optionBuilder.append(leftTitle);
                if (!TextUtils.isEmpty(rightTitle)) {
                    optionBuilder.append("+");
                }
            }
            if (!TextUtils.isEmpty(rightTitle)) {
                optionBuilder.append(rightTitle);
            }
            optionBuilder.append("\"");

            prompt = mContext.getString(R.string.no_more_prompt, optionBuilder.toString());
        }

        return prompt;
    }

    public void setFilterStr(String left, String right) {
        leftFilter = left;
        rightFilter = right;
    }

    /**
     * Copies the elements into the adapter's own list; the argument must not be null, as addAll
     * would throw.
     */
    public void setRecommendList(List<DesignCase> list) {
        recommendItemList.clear();
        recommendItemList.addAll(list);
    }

    /**
     * Holds one card's views; it also receives tag taps from the cover image and turns them into
     * product page launches.
     */
    static class DesignCaseHolder extends RecyclerView.ViewHolder implements JiaTagDraweeView.OnTagClickListener {
        /**
         * Set on each bind; until then tag taps are ignored.
         */
        private AnliItem item;

        private JiaTagDraweeView designCaseImage;

        private JiaSimpleDraweeView designerPortrait;

        private TextView designerName;

        private TextView reservation;

        private TextView viewCount;

        private TextView caseTitle;

        private TextView handPick;
        private TextView cityData;
        private TextView isNew;

        private DesignCaseClickListener listener;



        public DesignCaseHolder(View itemView) {
            super(itemView);

            designCaseImage = (JiaTagDraweeView) itemView.findViewById(R.id.iv_design_case_img);
            designerPortrait = (JiaSimpleDraweeView) itemView.findViewById(R.id.iv_design_case_designer);
            designerName = (TextView) itemView.findViewById(R.id.tv_design_case_designer);
            reservation = (TextView) itemView.findViewById(R.id.tv_design_reservation);
            viewCount = (TextView) itemView.findViewById(R.id.design_case_view_nun);

            Drawable drawable = new TypefaceDrawable(new TypefaceIcon(
                    itemView.getResources().getColorStateList(R.color.icon_white),
                    "\ue637",
                    itemView.getResources().getDimension(R.dimen.text_size_20)
            ));

            viewCount.setCompoundDrawables(drawable,null,null,null);

            caseTitle = (TextView) itemView.findViewById(R.id.tv_desigh_title);

            handPick = (TextView) itemView.findViewById(R.id.handpick_text);
            cityData = (TextView) itemView.findViewById(R.id.text_view_7);
            isNew = (TextView) itemView.findViewById(R.id.text_view_8);

            // One listener serves both the whole card and the cover image, so a tap on either
            // opens the same case.
            listener = new DesignCaseClickListener();
            itemView.setOnClickListener(listener);
            designCaseImage.setOnClickListener(listener);
            // Tag taps are routed to this holder's onClick(Context, Tag) instead of the card
            // listener.
            designCaseImage.setListener(this);
        }

        @Override
        public void onClick(Context context, Tag tag) {
            if(item != null){
                Intent intent = ProductDetailPageActivity.getStartPageIntent(context, tag.getProduct(),
                        item.getMaterialTitle(), item.getMaterialUrl());
                context.startActivity(intent);
            }
        }

        public void setItem(AnliItem item) {
            this.item = item;
        }
    }

    /**
     * Shared by a holder's card and image; setItem must run before any click, since onClick reads
     * item without a null check.
     */
    public static final class DesignCaseClickListener implements View.OnClickListener {
        private AnliItem item;

        @Override
        public void onClick(View v) {
            // The view's context must be a HomeActivity, as the cast to reach its tracker would
            // otherwise fail.
            ObjectInfo obj = ObjectInfo.create(v.getContext());
            obj.put("source", "list_case");
            obj.putObjectId(item.getDesignCaseId());
            ((HomeActivity) v.getContext()).getTrack().trackUserAction("Read_Case", obj);
            Intent intent = DesignCaseDetailActivity.getStarIntent(v.getContext(), item.getDesignCaseId(), item.getDesignerId());
            v.getContext().startActivity(intent);
        }

        public void setItem(AnliItem item) {
            this.item = item;
        }
    }


}
