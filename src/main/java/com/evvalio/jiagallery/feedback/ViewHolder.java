/*
 * Caches a cell's child views by id, so each findViewById runs once per cell, and sets pictures on
 * them. The holder stores itself in the cell view's tag for CommonAdapter to read back. Image
 * setters go through ImageLoader and use the ImageView's tag to cancel stale loads.
 */
package com.evvalio.jiagallery.feedback;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

/**
 * Caches a cell's views; kept in the cell view's tag.
 */
public class ViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    ViewHolder(View convertView) {
        this.convertView = convertView;
        // CommonAdapter.getView reads this tag back when the cell is recycled.
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * The first lookup of an id fills the cache; later calls return the cached view.
     */
    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setImageResource(int viewId, int resId) {
        ImageView imageView = (ImageView) getView(viewId);
        // Clearing the tag makes any pending file load for this view skip itself, so the resource
        // stays.
        imageView.setTag(null);
        imageView.setImageResource(resId);
    }

    /**
     * path is a local file; null only detaches any pending load.
     */
    public void setImageByUrl(int viewId, String path) {
        // The picture already shown stays until the new load finishes, or stays for good when path
        // is null.
        if (path != null) {
            ImageLoader.getInstance().loadImage(path, (ImageView) getView(viewId));
        } else {
            getView(viewId).setTag(null);
        }
    }
}
