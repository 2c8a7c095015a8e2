/*
 * Pages through a fixed list of ready-made picture views. instantiateItem attaches the view for a
 * position and returns the view itself as the page key, isViewFromObject matches by identity, and
 * destroyItem detaches the view while the list keeps it for later.
 */
package com.evvalio.jiagallery.product.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

/**
 * Product pictures, one prepared view per page.
 */
public class ProductImageAdapter extends PagerAdapter {

    private final List<JiaSimpleDraweeView> imageList;

    public ProductImageAdapter(List<JiaSimpleDraweeView> imageList) {
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        JiaSimpleDraweeView view = imageList.get(position);
        // Views are reused: detach from the old parent first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
