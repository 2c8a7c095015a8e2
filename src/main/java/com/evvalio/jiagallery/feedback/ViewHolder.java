package com.evvalio.jiagallery.feedback;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

/**
 * 一格的 View 缓存，挂在格子 View 的 tag 上
 */
public class ViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }

    /**
     * 本机图片路径；为空时什么也不做
     */
    public void setImageByUrl(int viewId, String path) {
        if (path != null) {
            ImageLoader.getInstance().loadImage(path, (ImageView) getView(viewId));
        }
    }
}
