/*
 * Lists recommended design cases using the mList, mInflater and mContext it inherits from
 * BaseRecyclerAdapter. Each row shows the title, view count and a cover image loaded at a
 * precomputed square size. Tapping a row logs a Read_Case event with source recommend_case, then
 * opens DesignCaseDetailActivity for that case and its designer. The holder keeps the DesignCase
 * set on each bind, and its click handler reads it.
 */
package com.evvalio.jiagallery.designcase.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class CaseRecommendListAdapter extends BaseRecyclerAdapter<DesignCase, CaseRecommendListAdapter.CaseItemViewHolder> {

    private final int itemDisplayWidth;

    public CaseRecommendListAdapter(Context context) {
        super(context);
        // Each item gets half the screen width after subtracting padding_16 on both sides. The int
        // cast applies to the difference before the integer halving: 1080 px width with 48 px
        // padding gives (1080 − 96) / 2 = 492.
        itemDisplayWidth = (int) (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimension(R.dimen.padding_16)*2)/2;

    }


    @Override
    public CaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CaseItemViewHolder(mInflater.inflate(R.layout.list_recommend_case_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final CaseItemViewHolder holder, final int position) {
        DesignCase designCase;
        designCase = mList.get(position);
        // Storing the case on the holder makes a click open the row's current case even after
        // recycling.
        holder.setDesignCase(designCase);
        holder.rowName.setText(designCase.getTitle());
        holder.viewCount.setText(Util.getViewCounts(designCase.getPageView()));

        // The image is loaded only when the cover has a URL. Util builds the request URL from the
        // cover image, and it is decoded as an itemDisplayWidth square.
        if (!TextUtils.isEmpty(designCase.getCoverImage().getUrl())) {
            String url = Util.getRecommendDesignCaseImageUrl(mContext, designCase.getCoverImage());
            holder.rowImageView.setImageUrl(url,itemDisplayWidth,itemDisplayWidth);
        }
    }

    static class CaseItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView rowName;
        private JiaSimpleDraweeView rowImageView;
        private TextView viewCount;
        private DesignCase designCase;

        public void setDesignCase(DesignCase designCase) {
            this.designCase = designCase;
        }

        public CaseItemViewHolder(View itemView) {
            super(itemView);
            // The holder itself handles row clicks, using the designCase set by the most recent
            // bind.
            itemView.setOnClickListener(this);
            rowName = (TextView) itemView.findViewById(R.id.row_name);
            viewCount = (TextView) itemView.findViewById(R.id.view_count);
            Drawable typefaceDrawable = new TypefaceDrawable(new TypefaceIcon(
                    itemView.getResources().getColorStateList(R.color.icon_white),
                    "\ue637",itemView.getResources().getDimension(R.dimen.text_size_20)));
            viewCount.setCompoundDrawables(typefaceDrawable,null,null,null);
            rowImageView = (JiaSimpleDraweeView) itemView.findViewById(R.id.row_image);
        }

        @Override
        public void onClick(View view) {
            // The tracking event is sent before the detail screen starts, and it carries the case
            // id as its object id.
            ObjectInfo objectInfo = ObjectInfo.create(view.getContext());
            objectInfo.put("source", "recommend_case");
            objectInfo.putObjectId(designCase.getId());
            JiaApplication.getInstance().getTrack().trackUserAction("Read_Case",objectInfo);
            view.getContext().startActivity(DesignCaseDetailActivity.getStarIntent(view.getContext(),designCase.getId(),designCase.getDesignerId()));

        }
    }
}
