/*
 * Shows one design case page per pager item as a zoomable photo with product tag markers. Each
 * picture's requested size fits its aspect ratio to the screen width, or to the screen height
 * minus a fixed padding. Tapping a tag with a product opens its detail page, carrying the material
 * title and URL from the constructor. Tapping the photo toggles the markers.
 */
package com.evvalio.jiagallery.designcase.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.designcase.detail.DesignCasePage;
import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.product.ProductDetailPageActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.tags.JiaTagPhotoDraweeView;
import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;

import java.util.List;

public class ImagesAdapter extends PagerAdapter implements JiaTagDraweeView.OnTagClickListener,
    OnPhotoTapListener {

    private Context mContext;
    private List<DesignCasePage> mPages;
    private String materialTitle;
    private String materialUrl;

    private int width;
    private int height;

    public ImagesAdapter(Context context, List<DesignCasePage> tagList,
                         String materialTitle, String materialUrl) {
        this.mContext = context;
        this.mPages = tagList;

        Resources resources = context.getResources();
        width = resources.getDisplayMetrics().widthPixels;
        // The available height is the screen height minus the padding_48 dimension.
        height = (int) (resources.getDisplayMetrics().heightPixels - resources.getDimension
            (R.dimen.padding_48));
        this.materialTitle = materialTitle;
        this.materialUrl = materialUrl;
    }

    @Override
    public int getCount() {
        // A null page list gives zero pages.
        return mPages == null ? 0 : mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key, so identity comparison
        // matches them.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DesignCasePage page = mPages.get(position);

        View convertView = LayoutInflater.from(mContext).inflate(R.layout
            .layout_pager_image_item, container, false);

        JiaTagPhotoDraweeView photoDraweeView = (JiaTagPhotoDraweeView) convertView.findViewById
            (R.id.photo_view);

        // ratio is width over height, and stays 1 when the height is 0. Landscape (ratio > 1)
        // fills the width: 1200x800 on a 1080-pixel-wide screen gives 1080x720. Square or portrait
        // fills the available height, so 600x900 with 1800 available gives 1200x1800.
        float ratio = 1f;

        if (page.getPicture().getHeight() != 0) {
            ratio = (float) page.getPicture().getWidth() / page.getPicture().getHeight();
        }
        int realWidth, realHeight;

        if (ratio > 1) {
            realWidth = width;
            realHeight = (int) (width / ratio);
        } else {
            realHeight = height;
            realWidth = (int) (height * ratio);
        }

        photoDraweeView.setImageUrl(page.getPicture().getUrl(), null, null,
            realWidth, realHeight);

        if (page.getTags() != null && page.getTags().size() > 0) {
            Tag[] tags = new Tag[page.getTags().size()];
            page.getTags().toArray(tags);
            photoDraweeView.setTags(tags);
            // The tag click listener is attached only when the page has tags.
            photoDraweeView.setListener(this);
        } else {
            photoDraweeView.setTags(null);
        }
        photoDraweeView.setOnPhotoTapListener(this);
        container.addView(convertView);

        return convertView;
    }

    @Override
    public void onClick(Context context, Tag tag) {
        // Tags without a product do nothing on click.
        if (tag.getProduct() != null) {
            context.startActivity(ProductDetailPageActivity.getStartPageIntent(context, tag
                .getProduct(), materialTitle, materialUrl));
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {

        // A tap on the photo flips whether its tag markers are shown.
        if (view instanceof JiaTagPhotoDraweeView) {
            ((JiaTagPhotoDraweeView) view).setIsShowTags(!((JiaTagPhotoDraweeView) view)
                .isShowTags());
        }

    }

}
