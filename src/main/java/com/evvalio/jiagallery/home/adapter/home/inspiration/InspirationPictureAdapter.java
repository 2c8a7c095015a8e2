/*
 * Lays out the inspiration pictures in a staggered grid, where the row count is the pictures, plus
 * one trailing row. That row is the progress row while loading, or the "no more" row once the last
 * page is in. Binding sizes each picture from the model's width and height against a fixed column
 * width. Clicks go to the callback with the bound position or designer id.
 */
package com.evvalio.jiagallery.home.adapter.home.inspiration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.android.data.entity.home.InspirationDataList.PictureDataModel;

/**
 * Two-column staggered grid of the inspiration tab: pictures in their own aspect ratio over the
 * designer's avatar, name and favourites count. The "no more" and progress rows span both columns.
 */
public class InspirationPictureAdapter extends BaseProgressAdapter<PictureDataModel> {

    /**
     * Kept apart from PROGRESS_TYPE, so the base class's progress holder is never confused with a
     * picture.
     */
    private static final int PICTURE_TYPE = 15008;
    /**
     * Same value as in BaseNoMoreAdapter, but this class does not extend it and keeps its own
     * flag.
     */
    private static final int NO_MORE_TYPE = 15004;

    public interface OnInspirationItemClickCallBack {

        void onPictureClick(int position);

        void onDesignerLayoutClick(int designerId);
    }

    /**
     * May be null; clicks are then ignored.
     */
    private final OnInspirationItemClickCallBack callBack;
    /**
     * Column width in pixels, computed once from the screen width and shared by every picture.
     */
    private final int width;
    private boolean noMore;

    public InspirationPictureAdapter(Context context, OnInspirationItemClickCallBack callBack) {
        super(context);
        this.callBack = callBack;
        // Two columns with padding_3_5 at both sides and between.
        width = (int) (context.getResources().getDisplayMetrics().widthPixels
                - 3 * context.getResources().getDimension(R.dimen.padding_3_5)) / 2;
    }

    /**
     * @param pageIndex pages loaded; with none the note stays hidden
     */
    public void setNoMore(boolean noMore, int pageIndex) {
        // With pageIndex 0 nothing has loaded yet, so no note is shown even if the server reports
        // no more.
        this.noMore = noMore && pageIndex > 0;
        notifyDataSetChanged();
    }

    private boolean showNoMore() {
        // The progress row wins: both never show together, so at most one row follows the
        // pictures.
        return noMore && !isShowProgress();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (showNoMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mList.size()) {
            return PICTURE_TYPE;
        }
        // Any position past the pictures is the single extra row. Its type follows the same flag
        // that getItemCount used, so the two always agree.
        return showNoMore() ? NO_MORE_TYPE : PROGRESS_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case PICTURE_TYPE:
                holder = new PictureViewHolder(mInflater.inflate(R.layout.home_inspiration_item, parent, false));
                break;
            case NO_MORE_TYPE:
                holder = new NoMoreHolder(mInflater.inflate(R.layout.home_no_more_item, parent, false));
                break;
            default:
                // The base class makes the progress holder for any other type.
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Extra rows are stretched across both columns and carry no data to bind.
        if (getItemViewType(position) != PICTURE_TYPE) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
            return;
        }
        PictureViewHolder viewHolder = (PictureViewHolder) holder;
        // The holder keeps the position and designer id, because the click listener is set once
        // and must know which item it now shows.
        PictureDataModel model = mList.get(position);
        viewHolder.position = position;
        viewHolder.designerId = model.getDesignerId();
        // Width over height; for example 800 × 1200 gives 0.667. A missing or zero dimension falls
        // back to a square.
        float ratio = model.getImgWidth() > 0 && model.getImgHeight() > 0
                ? model.getImgWidth() * 1f / model.getImgHeight() : 1f;
        viewHolder.picture.setAspectRatio(ratio);
        // Asks for the image at the column size. With a 522 px column and ratio 0.667, the request
        // is 522 × 783.
        viewHolder.picture.setImageUrl(model.getImageUrl(), width, (int) (width / ratio));
        if (TextUtils.isEmpty(model.getDesignerPhoto())) {
            viewHolder.designerPortrait.setImageUrl(String.format("res:///%d", R.drawable.icon_user));
        } else {
            viewHolder.designerPortrait.setImageUrl(Util.getAvatarUrl(model.getDesignerPhoto()));
        }
        viewHolder.designerName.setText(model.getDesignerName());
        viewHolder.collectCount.setText(String.valueOf(model.getCollectionCount()));
    }

    /**
     * Inner (not static) so onClick can reach the adapter's callBack.
     */
    class PictureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final JiaSimpleDraweeView picture;
        final JiaSimpleDraweeView designerPortrait;
        final TextView designerName;
        final TextView collectCount;
        int position;
        int designerId;

        PictureViewHolder(View itemView) {
            super(itemView);
            picture = (JiaSimpleDraweeView) itemView.findViewById(R.id.picture_iv);
            designerPortrait = (JiaSimpleDraweeView) itemView.findViewById(R.id.designer_portrait);
            designerName = (TextView) itemView.findViewById(R.id.designer_name);
            collectCount = (TextView) itemView.findViewById(R.id.collection_count);
            picture.setOnClickListener(this);
            itemView.findViewById(R.id.designer_info_container).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (callBack == null) {
                return;
            }
            // The picture view opens the picture; the only other listener is the designer info
            // container, which opens the designer.
            if (v.getId() == R.id.picture_iv) {
                callBack.onPictureClick(position);
            } else {
                callBack.onDesignerLayoutClick(designerId);
            }
        }
    }

    /**
     * Carries no views of its own; the layout is static.
     */
    static class NoMoreHolder extends RecyclerView.ViewHolder {
        NoMoreHolder(View itemView) {
            super(itemView);
        }
    }
}
