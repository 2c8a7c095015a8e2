/*
 * RecyclerView holder for one picture tile, with an image and a delete icon. Both views forward
 * their clicks, together with the item view and the holder's current adapter position, to the
 * OnClickListener passed in, which RecyclerAdapter implements.
 */
package com.evvalio.jiagallery.decorationdiary.write;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

class ViewHolder extends RecyclerView.ViewHolder {
    final JiaSimpleDraweeView image;
    final ImageView deleteIcon;

    /**
     * Receives both kinds of click; if it is null, clicks are ignored.
     */
    final OnClickListener clickListener;

    public ViewHolder(View itemView, OnClickListener clickListener) {
        super(itemView);
        image = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
        image.setOnClickListener(imageClickListener);
        deleteIcon = (ImageView) itemView.findViewById(R.id.icon_delete);
        deleteIcon.setOnClickListener(deleteIconClickListener);
        this.clickListener = clickListener;
    }

    interface OnClickListener {
        void onDeleteClick(View view, int position);

        void onImageClick(View view, int position);
    }

    final View.OnClickListener deleteIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition is read at click time, so the index reflects rows removed
                // since this holder was bound.
                clickListener.onDeleteClick(itemView, getAdapterPosition());
            }
        }
    };

    final View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // The add tile and the picture tiles share this path; the receiver tells them
                // apart by the position.
                clickListener.onImageClick(itemView, getAdapterPosition());
            }
        }
    };
}
