/*
 * Shows one product's details: a square image pager, name, introduction and spec text, plus a
 * favorite toggle and an optional button to the material's web page. getStartIntent packs the
 * parcelable Product and the material title and URL into extras. onCreate reads them and fills the
 * views only when a product is present. Toggling favorite flips the product's local flag, sends
 * the change through RequestUtil, then updates the button state and shows a toast.
 * ProductImageAdapter creates one image view per picture and sizes each image request from the
 * screen width.
 */
package com.evvalio.jiagallery.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.strategy.ProductInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.outlink.OutLinkActivity;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.pull.PullToRefreshScrollView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class MaterialDetailActivity extends BaseActivity {

    static final String PRODUCT_KEY = "product";
    static final String MATERIAL_TITLE_KEY = "materialTitle";
    static final String MATERIAL_URL_KEY = "materialUrl";

    private Product product;
    private String materialTitle;
    private String materialUrl;

    /**
     * The topic parameter is stored under MATERIAL_TITLE_KEY, so it becomes materialTitle on the
     * detail page.
     */
    public static Intent getStartIntent(Context context, Product product, String topic, String materialUrl) {
        Intent intent = new Intent(context, MaterialDetailActivity.class);
        intent.putExtra(PRODUCT_KEY, product);
        intent.putExtra(MATERIAL_TITLE_KEY, topic);
        intent.putExtra(MATERIAL_URL_KEY, materialUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_detail);
        View closeView = findViewById(R.id.ibtn_left);
        closeView.setOnClickListener(closeClickListener);
        View collectView = findViewById(R.id.btn_collect);
        collectView.setOnClickListener(collectClickListener);
        PullToRefreshScrollView scrollView = (PullToRefreshScrollView)
                findViewById(R.id.pull_to_refresh_scrollview);
        // Pull-to-refresh and load-more are both turned off, leaving plain scrolling.
        scrollView.setRefreshEnable(false);
        scrollView.setLoadMoreEnable(false);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The pager is made square, with both sides equal to the screen width in pixels, e.g. 1080
        // by 1080 on a 1080-pixel-wide screen.
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = params.width;
        viewPager.setLayoutParams(params);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        TextView productName = (TextView) findViewById(R.id.product_name);
        TextView pruductIntro = (TextView) findViewById(R.id.product_introduction);
        TextView productInfomation = (TextView) findViewById(R.id.product_information);
        Button button = (Button) findViewById(R.id.bottom_button);

        product = getIntent().getParcelableExtra(PRODUCT_KEY);
        materialTitle = getIntent().getStringExtra(MATERIAL_TITLE_KEY);
        materialUrl = getIntent().getStringExtra(MATERIAL_URL_KEY);

        // Without a product no content is bound, and the bottom button keeps its layout
        // visibility.
        if (product != null) {
            collectView.setSelected(product.isCollected());
            ProductImageAdapter adapter = new ProductImageAdapter(product.getImageDetails());
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
            // The dots show only when there is more than one image; one image or none hides them.
            indicator.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
            productName.setText(product.getTitle());
            ProductInfo productInfo = product.getProductInfo();

            if (productInfo != null) {
                // An empty characteristic hides the introduction's parent container, not just the
                // text view, so the whole enclosing block disappears.
                if (!TextUtils.isEmpty(productInfo.getCharacteristic())) {
                    pruductIntro.setText(productInfo.getCharacteristic());
                } else {
                    ((View) pruductIntro.getParent()).setVisibility(View.GONE);
                }
                // Each non-empty field becomes one labeled line ending in a newline, in the order
                // brand, size, unit, model, origin; empty fields are skipped.
                StringBuilder stringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(productInfo.getBrand())) {
                    stringBuilder.append("品牌：").append(productInfo.getBrand()).append("\n");
                }
                if (!TextUtils.isEmpty(productInfo.getSize())) {
                    stringBuilder.append("尺寸：").append(productInfo.getSize()).append("\n");
                }
                if (!TextUtils.isEmpty(productInfo.getUnit())) {
                    stringBuilder.append("单位：").append(productInfo.getUnit()).append("\n");
                }
                if (!TextUtils.isEmpty(productInfo.getModel())) {
                    stringBuilder.append("型号：").append(productInfo.getModel()).append("\n");
                }
                if (!TextUtils.isEmpty(productInfo.getHabitat())) {
                    stringBuilder.append("产地：").append(productInfo.getHabitat()).append("\n");
                }
                // The last character is always a trailing newline, which substring drops, e.g. a
                // brand alone gives one line with nothing after it. If all five fields are empty,
                // the information view is hidden.
                if (!TextUtils.isEmpty(stringBuilder)) {
                    productInfomation.setText(stringBuilder.toString().substring(0, stringBuilder.length() - 1));
                }else{
                    productInfomation.setVisibility(View.GONE);
                }
            }
            // The material button appears only when both title and URL are non-empty; unlike the
            // list page, this code does not change its text.
            if (!TextUtils.isEmpty(materialTitle) && !TextUtils.isEmpty(materialUrl)) {
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(productPackageClickListener);
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * The flag is flipped locally before the request, and the view state and toast follow the new
     * value right away.
     */
    private View.OnClickListener collectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (product != null) {
                product.setCollected(!product.isCollected());
                // collectProduct is passed the already flipped state, together with the product
                // id, user id and entity id.
                RequestUtil.collectProduct(String.valueOf(product.getId()), app.getUserId_2(), product.getEntityId(), product.isCollected());
                v.setSelected(product.isCollected());
                new PromptToast(v.getContext()).setText(product.isCollected() ?
                        R.string.collection_success : R.string.cancle_collection_success);
            }
        }
    };

    private View.OnClickListener productPackageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = OutLinkActivity.getStartIntent(v.getContext(),
                    materialTitle, materialUrl);
            startActivity(intent);
        }
    };

    /**
     * Pager over the product's pictures; a null list gives zero pages.
     */
    static class ProductImageAdapter extends PagerAdapter {

        private List<Picture> imageList;

        public ProductImageAdapter(List<Picture> imageList) {
            this.imageList = imageList;
        }

        @Override
        public int getCount() {
            return imageList == null ? 0 : imageList.size();
        }

        /**
         * Pages are matched by the view itself, because instantiateItem returns the same view it
         * adds to the container.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Builds a fresh view for each page; destroyItem removes it from the container again.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Picture picture = imageList.get(position);
            JiaSimpleDraweeView simpleDraweeView = new JiaSimpleDraweeView(container.getContext());
            simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            simpleDraweeView.getHierarchy().setPlaceholderImage(R.drawable.default_empty_mid_bg);
            int width = container.getContext().getResources().getDisplayMetrics().widthPixels;
            // With known dimensions, the image is requested at screen width and a proportional
            // height, e.g. a 1080-wide screen and an 800 by 600 picture give 1080*600/800 = 810. A
            // zero width would divide by zero, so when either side is zero the URL loads without a
            // size.
            if (picture.getWidth() != 0 && picture.getHeight() != 0) {
                int height = width * picture.getHeight() / picture.getWidth();
                simpleDraweeView.setImageUrl(picture.getUrl(), width, height);
            } else {
                simpleDraweeView.setImageUrl(picture.getUrl());
            }
            container.addView(simpleDraweeView);
            return simpleDraweeView;
        }
    }
}
