/*
 * Backs the feedback image grid with up to four local file paths, plus a trailing add tile while
 * there is room. The activity changes the list returned by getImageUris directly and then calls
 * notifyDataSetChanged. A delete tap removes the path at its position and notifies, which also
 * reaches any registered observer.
 */
package com.evvalio.jiagallery.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

public class SendFeedbackImageAdapter extends BaseAdapter {
    private final ArrayList<String> imageUris = new ArrayList<>(4);
    private final String addImageUri = String.format("res:///%d", R.drawable.icon_photo_add);

    @Override
    public int getCount() {
        // One extra cell for the add tile until four images exist: 2 images give 3 cells, while 4
        // images give 4 cells and no add tile.
        return imageUris.size() < 4 ? (imageUris.size() + 1) : 4;
    }

    @Override
    public String getItem(int position) {
        return imageUris.size() == position ? addImageUri : imageUris.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feed_back_image_item, parent, false);
            holder.delete = (ImageView) convertView.findViewById(R.id.icon_delete);
            holder.image = (JiaSimpleDraweeView) convertView.findViewById(R.id.image);
            holder.listener = new OnDeleteListener();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position == imageUris.size()) {
            holder.delete.setVisibility(View.GONE);
            holder.image.setImageUrl(getItem(position));
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            // Image tiles hold raw file paths, so the file scheme is prefixed; the add tile's URI
            // is already a resource URI.
            holder.image.setImageUrl(String.format("file://%s", getItem(position)));
        }

        // The listener travels with the recycled view, so its position is rewritten on every bind
        // to match the current cell.
        holder.listener.position = position;
        holder.delete.setOnClickListener(holder.listener);

        return convertView;
    }

    public ArrayList<String> getImageUris() {
        return imageUris;
    }

    static class ViewHolder {
        ImageView delete;
        JiaSimpleDraweeView image;
        OnDeleteListener listener;
    }

    class OnDeleteListener implements View.OnClickListener {
        int position;

        @Override
        public void onClick(View v) {
            imageUris.remove(position);
            notifyDataSetChanged();
        }
    }
}
