/*
 * Displays one case page picture sized to fit the screen and overlays its tags on it. Tapping a
 * tag that carries a product opens that product's detail page, and tapping the photo shows or
 * hides the tags. The title, URL and page set through setPageInfo are written to the saved state
 * under three keys and read back under the same keys when the view is rebuilt.
 */
package com.evvalio.jiagallery.designcase.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.designcase.detail.DesignCasePage;
import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.product.ProductDetailPageActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.tags.JiaTagPhotoDraweeView;
import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;

/**
 * Shows one case page image with its tags. setPageInfo must be called before the view is created,
 * because onViewCreated reads pageItem; a recreated fragment takes it from its saved state.
 */
public class CaseBrowseFragment extends BaseFragment implements JiaTagDraweeView.OnTagClickListener,OnPhotoTapListener{
    /**
     * Title and URL are only passed on, unchanged, to the product detail intent when a tag is
     * clicked.
     */
    private String materialTitle;
    private String materialUrl;
    private DesignCasePage pageItem;

    public CaseBrowseFragment() {
    }

    public void setPageInfo(String materialTitle, String materialUrl,DesignCasePage pageItem) {
        this.materialTitle = materialTitle;
        this.materialUrl = materialUrl;
        this.pageItem = pageItem;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_pager_image_item, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Uses the same keys that onSaveInstanceState writes, so a recreated fragment has pageItem
        // again before it is read below.
        if (savedInstanceState != null) {
            setPageInfo(savedInstanceState.getString("materialTitle"), savedInstanceState.getString("materialUrl"),
                    (DesignCasePage) savedInstanceState.getParcelable("pageItem"));
        }
        JiaTagPhotoDraweeView photoDraweeView = (JiaTagPhotoDraweeView) view.findViewById(R.id.photo_view);
        int displayWith;
        int displayHeight;
        float aspectRatio;
        int windowWith = getResources().getDisplayMetrics().widthPixels;
        // The usable height is the screen height minus the padding_48 dimension.
        int windowHeight = (int) (getResources().getDisplayMetrics().heightPixels - getResources().getDimension(R.dimen.padding_48));
        // A height of 0 would divide by zero, so such a picture is treated as square (ratio 1),
        // which then takes the portrait branch because the test below is strictly greater than 1.
        if (pageItem.getPicture().getHeight() != 0) {
            aspectRatio = (float) pageItem.getPicture().getWidth() / pageItem.getPicture().getHeight();
        }else{
            aspectRatio = 1.0f;
        }
        // Landscape pictures fill the screen width, for example 1200x800 gives ratio 1.5, so a
        // 1080 wide window shows it at 1080x720. Portrait pictures fill the usable height, for
        // example 800x1200 gives ratio 0.667, so a 1500 tall area shows it at 1000x1500.
        if (aspectRatio > 1){//横图
            displayWith = windowWith;
            displayHeight = (int) (windowWith / aspectRatio);
        }else{//竖图
            displayHeight = windowHeight;
            displayWith = (int) (windowHeight * aspectRatio);
        }
        photoDraweeView.setImageUrl(pageItem.getPicture().getUrl(), null, null, displayWith, displayHeight);
        if (pageItem.getTags() != null && pageItem.getTags().size() > 0) {
            // setTags takes an array, so the tag list is copied into one of exactly its size.
            Tag[] tags = new Tag[pageItem.getTags().size()];
            pageItem.getTags().toArray(tags);
            photoDraweeView.setTags(tags);
            // The tag click listener is only registered when there are tags to click.
            photoDraweeView.setListener(this);
        }else{
            photoDraweeView.setTags(null);
        }
        photoDraweeView.setOnPhotoTapListener(this);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("materialTitle", materialTitle);
        outState.putString("materialUrl", materialUrl);
        outState.putParcelable("pageItem", pageItem);
    }

    @Override
    public void onClick(Context context, Tag tag) {
        // Tags without a product are ignored.
        if (tag.getProduct() != null){
            context.startActivity(ProductDetailPageActivity.getStartPageIntent(context, tag.getProduct(), materialTitle, materialUrl));
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // The listener only receives a plain View, so it is type-checked before tag visibility is
        // flipped.
        if (view instanceof JiaTagPhotoDraweeView){
            ((JiaTagPhotoDraweeView) view).setIsShowTags(!((JiaTagPhotoDraweeView) view).isShowTags());
        }
    }
}
