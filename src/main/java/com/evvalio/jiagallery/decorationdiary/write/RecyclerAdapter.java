/*
 * RecyclerView adapter for a grid of up to nine picked pictures, followed by an add tile while
 * there is room. Each ViewHolder reports its clicks back to this adapter: a tap on the add tile
 * asks the OnAddImageClickListener to open a picker, and a tap on a delete icon removes that
 * picture from urls and tells the listener to refresh its count. Callers fill the list through
 * getUrls and notify the adapter themselves.
 */
package com.evvalio.jiagallery.decorationdiary.write;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.Picture;
import com.evvalio.jiagallery.R;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<ViewHolder> implements ViewHolder.OnClickListener {

    /**
     * The backing list, returned as is by getUrls, so changes made by callers show up directly in
     * the adapter.
     */
    private final ArrayList<Picture> urls = new ArrayList<Picture>(9);

    /**
     * Builds a Fresco resource URI for the add icon, used by the tile that follows the pictures.
     */
    private final String addUrl = String.format("res:///%d", R.drawable.icon_photo_add);

    int width = 0;
    int localPostion = 0;
    OnAddImageClickListener listener;

    public RecyclerAdapter(Context context) {
        Resources res = context.getResources();
        DisplayMetrics outMetrics = res.getDisplayMetrics();
        // Tile size for four columns after removing the padding on both sides, for example (1080 -
        // 2 * 42) / 4 = 249 pixels if padding_14 is 42 pixels.
        width = (int) ((outMetrics.widthPixels - res.getDimension(R.dimen.padding_14) * 2) / 4);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_write_diary_picture, parent, false), this);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions below urls.size() are pictures; the one position past them is the add tile,
        // which hides the delete icon and clears the placeholder.
        if (position < urls.size()) {
            holder.image.getHierarchy().setPlaceholderImage(R.drawable.default_empty_small_bg);
            holder.image.setImageUrl(urls.get(position).getUrl(), width, width);
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
            holder.image.getHierarchy().setPlaceholderImage(null);
            holder.image.setImageUrl(addUrl);
        }
    }

    // one extra slot for the add button while fewer than 9 pictures are picked
    @Override
    public int getItemCount() {
        return urls.size() < 9 ? urls.size() + 1 : 9;
    }

    public ArrayList<Picture> getUrls() {
        return urls;
    }

    @Override
    public void onDeleteClick(View view, int position) {
        // Lowers localPostion by one only when the removed picture's URL starts with http.
        String url = urls.get(position).getUrl();
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            localPostion--;
        }
        urls.remove(position);
        notifyItemRemoved(position);
        // When the list was full there was no add tile; after dropping from 9 to 8 the count stays
        // at 9, so besides the removed row the add tile is inserted at index 8.
        if ((urls.size() + 1) == 9) {
            notifyItemInserted(8);
        }
        if (listener != null) {
            listener.setImageCountHit();
        }
    }

    @Override
    public void onImageClick(View view, int position) {
        // Only the add tile, whose position equals urls.size(), reacts; taps on pictures are
        // ignored.
        if (position == urls.size()) {
            if (listener != null) {
                listener.navigateToPickImage();
            }
        }
    }

    interface OnAddImageClickListener {
        void navigateToPickImage();

        void setImageCountHit();
    }
}
