/*
 * Shows a diary entry's pictures as square image cells of fixed height. Each holder owns one click
 * listener, created once. Each bind updates that listener with the picture's position, so a tap
 * reports the picture currently shown.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.diary.PositionPicture;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class DiaryItemPhotoAdapter extends BaseRecyclerAdapter<PositionPicture, DiaryItemPhotoAdapter.DiaryItemPhotoViewHolder> {

    public DiaryItemPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public DiaryItemPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so its layout parameters come from the holder's
        // constructor.
        return new DiaryItemPhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drawee_view_item, null, false));
    }

    @Override
    public void onBindViewHolder(DiaryItemPhotoViewHolder holder, int position) {
        holder.onBindViewHolder(mList.get(position), holder, position);
    }

    public static class DiaryItemPhotoViewHolder extends RecyclerView.ViewHolder {
        private JiaSimpleDraweeView draweeView;
        private DiaryListAdapter.DiaryItemOnclickListener listener = new DiaryListAdapter.DiaryItemOnclickListener();

        public DiaryItemPhotoViewHolder(View itemView) {
            super(itemView);
            draweeView = (JiaSimpleDraweeView) itemView;
            // Height is padding_107 and width wraps the content. The aspect ratio of 1 below makes
            // the width equal the height. The right margin spaces the cells apart.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemView.getResources().getDimensionPixelSize(R.dimen.padding_107));
            int marginRight = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_7);
            params.setMargins(0, 0, marginRight, 0);
            draweeView.setLayoutParams(params);
            draweeView.setAspectRatio(1f);
            draweeView.setOnClickListener(listener);
        }

        public void onBindViewHolder(PositionPicture positionPicture, DiaryItemPhotoViewHolder holder, int position) {
            // The position comes from the PositionPicture, not from the adapter index.
            listener.setPosition(positionPicture.getPosition());
            // The image is requested at the cell's height in both dimensions, matching its square
            // shape.
            draweeView.setImageUrl(positionPicture.getUrl(), draweeView.getLayoutParams().height, draweeView.getLayoutParams().height);
        }
    }
}
