/*
 * Feeds a PagerAdapter with one full-width image view per banner. Each view loads the banner image
 * and, when tapped, opens the banner's url through UrlManager. The constructor and setBanners copy
 * the banners into the internal list, then call initImageViews. initImageViews grows or trims the
 * pooled views to match that list and rebinds them. instantiateItem and destroyItem add and remove
 * these pooled views, so each page object is the view itself.
 */
package com.evvalio.jiagallery.home.fragment.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.home.bean.BannerBean;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.UrlManager;
import com.evvalio.jlib.fresco.drawee_hierarchy.GenericDraweeHierarchyFactory;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private final List<BannerBean> banners = new ArrayList<>();
    private final ArrayList<JiaSimpleDraweeView> imageViews = new ArrayList<>();
    private final int imageWidth, imageHeight;
    private final Context context;

    public BannerAdapter(Context context, List<BannerBean> banners) {
        this.context = context;
        if (banners != null && banners.size() > 0) {
            this.banners.addAll(banners);
        }
        imageWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Decode height is two fifths of the screen width, so 1080 px gives 432 px.
        imageHeight = imageWidth * 2 / 5;
        initImageViews();
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // After initImageViews, imageViews is the same size as banners, so for any position below
        // getCount the modulo leaves the index unchanged.
        container.removeView(imageViews.get(position % imageViews.size()));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        JiaSimpleDraweeView imageView = imageViews.get(position % imageViews.size());
        container.addView(imageView);
        return imageView;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }

    /**
     * banners must be non-null. With two or more entries, a new copy of the last banner goes in
     * front and a new copy of the first is appended: A, B, C becomes C', A, B, C, A', which is
     * five pages. A single banner gets no copies.
     */
    public void setBanners(List<BannerBean> banners) {
        this.banners.clear();
        this.banners.addAll(banners);
        if (banners.size() > 1) {
            BannerBean tmp = banners.get(0);
            BannerBean banner = new BannerBean(tmp.getBannerUrl(), tmp.getId(), tmp.getTitle(), tmp.getUrl());
            this.banners.add(banner);

            tmp = banners.get(banners.size() - 1);
            banner = new BannerBean(tmp.getBannerUrl(), tmp.getId(), tmp.getTitle(), tmp.getUrl());
            this.banners.add(0, banner);
        }
        // Views are resized and rebound before notifyDataSetChanged so that the pager sees pages
        // matching the new list.
        initImageViews();
        notifyDataSetChanged();
    }

    private void initImageViews() {
        int size = banners.size();
        int viewSize = imageViews.size();
        // Existing views are reused, and only the shortfall or the tail changes. Removing at index
        // size works because later views shift down, so 5 views for 3 banners removes index 3
        // twice.
        if (size > viewSize) {
            for (int i = viewSize; i < size; i++) {
                imageViews.add(createImageView());
            }
        } else if (size < viewSize) {
            for (int i = size; i < viewSize; i++) {
                imageViews.remove(size);
            }
        }

        for (int i = 0; i < size; i++) {
            JiaSimpleDraweeView imageView = imageViews.get(i);
            final BannerBean banner = banners.get(i);
            imageView.setImageUrl(banner.getBannerUrl(), imageWidth, imageHeight);
            // Each pass gives the view a new listener that captures its own banner and replaces
            // any listener from an earlier bind.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlManager.SwitchOption(v.getContext(), banner.getUrl());
                }
            });
        }
    }

    private JiaSimpleDraweeView createImageView() {
        JiaSimpleDraweeView imageView = new JiaSimpleDraweeView(context, GenericDraweeHierarchyFactory.getNormalDraweeHierachy(context.getResources(), R.drawable.default_empty_mid_bg));

        // The view fills the parent width, and aspect ratio 2 lets it derive its height from that
        // width.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setAspectRatio(2f);
        return imageView;
    }
}
