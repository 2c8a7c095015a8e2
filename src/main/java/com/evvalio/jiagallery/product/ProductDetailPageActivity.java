/*
 * Shows one product, passed in through the launching intent, as a square swipeable image pager
 * with a dot indicator, title, optional price and view count, and lets the user close the page,
 * toggle a favourite or open the product's outside link. onCreate must read the product before
 * initViews, because initViews dereferences it throughout. A PdpPresenter is bound to this
 * activity as its view and gets the browse-tracking, collect-check and browse requests, while this
 * class implements the view callbacks such as onCheckCollectSuccess and showProductOutLink. The
 * favourite flag lives on the Product object and is mirrored in the selected state of the collect
 * view.
 */
package com.evvalio.jiagallery.product;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavex.android.data.entity.CollectResult;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.Product;
import com.selsavex.android.domain.product.IPdpPresenter;
import com.selsavex.android.domain.product.PdpPresenter;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.product.adapter.ProductImageAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailPageActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        IPdpPresenter.IPdpView {

    /**
     * Keys for the material title and URL extras, read back in showProductOutLink; the
     * two-argument factory stores empty strings under them.
     */
    private static final String MATERIAL_URL_KEY = "materialUrl";
    private static final String MATERIAL_TITLE_KEY = "materialTitle";
    /**
     * Index of the pager page last selected, updated in onPageSelected.
     */
    private int currentPageIndex = 0;

    private static final String PRODUCT_INFO_ITEM = "product_info_item";

    private IPdpPresenter presenter;

    private ViewPager viewPager;
    private List<JiaSimpleDraweeView> imageList;
    private Product productItem;
    private TextView collect;

    /**
     * onCreate reads the product back with getParcelableExtra under the same key, so Product has
     * to travel as a Parcelable.
     */
    public static Intent getStartPageIntent(Context context, Product product, String materialTitle, String materialUrl) {
        Intent intent = new Intent(context, ProductDetailPageActivity.class);
        intent.putExtra(PRODUCT_INFO_ITEM, product);
        intent.putExtra(MATERIAL_TITLE_KEY, materialTitle);
        intent.putExtra(MATERIAL_URL_KEY, materialUrl);
        return intent;
    }

    public static Intent getStartPageIntent(Context context, Product product) {
        return getStartPageIntent(context, product, "", "");
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_page);

        // If the extra is missing this is null, and initViews fails on its first dereference of
        // productItem.
        productItem = getIntent().getParcelableExtra(PRODUCT_INFO_ITEM);
        presenter = new PdpPresenter();
        // The view is set before trackBrowseProduct and checkCollectState are called, so the
        // presenter has a view to report back to.
        presenter.setView(this);
        presenter.trackBrowseProduct();
        initViews();

        // The server is asked for the collect state only for a logged-in user; otherwise the flag
        // that came with the parcelled product stays as is.
        if (JiaApplication.getInstance().getLoginStatus()) {
            presenter.checkCollectState(JiaApplication.getInstance().getUserId_2(), productItem.getId());
        }
    }

    private void initViews() {
        findViewById(R.id.layoutContainer).setOnClickListener(this);
        // Content width is the screen width minus the padding_16 dimension on each side; for
        // example, a 1080 px screen with 48 px padding gives 984.
        int screenWidth = (int) (getResources().getDisplayMetrics().widthPixels
                - getResources().getDimension(R.dimen.padding_16) * 2);
        LinearLayout layoutContainer = (LinearLayout) findViewById(R.id.productContainer);
        layoutContainer.getLayoutParams().width = screenWidth;
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.getLayoutParams().width = screenWidth;
        // Height is set equal to width, so the pager is square.
        viewPager.getLayoutParams().height = screenWidth;

        imageList = new ArrayList<>();
        // Pictures with an empty URL are skipped, so the page count can be lower than the number
        // of pictures, and with no pictures the pager has no pages.
        if (productItem.getImageDetails() != null && productItem.getImageDetails().size() > 0) {
            for (Picture picture : productItem.getImageDetails()) {
                if (!TextUtils.isEmpty(picture.getUrl())) {
                    JiaSimpleDraweeView simpleDraweeView = new JiaSimpleDraweeView(this);
                    simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    simpleDraweeView.getHierarchy().setPlaceholderImage(R.drawable.default_empty_mid_bg);
                    // A zero dimension means the size is unknown, so the image loads without a
                    // target size, which also keeps the division below from dividing by zero.
                    if (picture.getWidth() == 0 || picture.getHeight() == 0) {
                        simpleDraweeView.setImageUrl(picture.getUrl());
                    } else {
                        int width = screenWidth;
                        // Keeps the picture's aspect ratio in integer math; an 800x600 picture at
                        // width 984 gets height 984*600/800 = 738.
                        int height = width * picture.getHeight() / picture.getWidth();
                        simpleDraweeView.setImageUrl(picture.getUrl(), width, height);
                    }
                    imageList.add(simpleDraweeView);
                }
            }
        }
        // Keeps every page alive so swiping back does not reload images; ViewPager raises a limit
        // below 1 to 1, so an empty list is still accepted.
        viewPager.setOffscreenPageLimit(imageList.size());
        viewPager.setAdapter(new ProductImageAdapter(imageList));
        viewPager.addOnPageChangeListener(this);
        // This is the view whose selected state is toggled by collect clicks and set by a
        // successful collect check.
        collect = (TextView) findViewById(R.id.text_view_7);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager, 0);
        // Dots are shown only when there is more than one page.
        indicator.setVisibility(imageList.size() > 1 ? View.VISIBLE : View.GONE);
        indicator.postInvalidate();
        TextView productName = (TextView) findViewById(R.id.product_name);
        productName.setText(productItem.getTitle());
        // Price is shown only for furniture items, formatted through the rmb_format resource; for
        // other item types it is hidden.
        if (productItem.getItemType() == Product.FURNITURE_ITEM_TYPE) {
            TextView productPrice = (TextView) findViewById(R.id.product_price);
            productPrice.setText(getString(R.string.rmb_format, productItem.getPromotionPrice()));
        } else {
            findViewById(R.id.product_price).setVisibility(View.GONE);
        }
        TextView viewCount = (TextView) findViewById(R.id.view_count);
        viewCount.setText(Util.getViewCounts(productItem.getPageView()));
        float iconSize = getResources().getDimension(R.dimen.text_size_16);
        ColorStateList colorStateList = getResources().getColorStateList(R.color.icon_999999);
        // The icon-font glyph is drawn at text_size_16, tinted by the icon_999999 colour state
        // list, and placed left of the view count.
        Drawable drawable = new TypefaceDrawable(new TypefaceIcon(colorStateList,
                "\ue637", iconSize));
        viewCount.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        View collectedBtn = findViewById(R.id.collected_btn);
        collectedBtn.setOnClickListener(this);
        // The initial selected state of the favourite button comes from the flag on the parcelled
        // product.
        collectedBtn.setSelected(productItem.isCollected());
        findViewById(R.id.detail_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the outer container or the close button finishes the page.
            case R.id.layoutContainer:
            case R.id.close_btn:
                finish();
                break;
            case R.id.collected_btn: {
                // 收藏
                if (!JiaApplication.getInstance().getLoginStatus()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // The flag is flipped locally and the UI updated first, then the request sends the
                // new state, so true asks to collect and false to uncollect.
                productItem.setCollected(!productItem.isCollected());
                collect.setSelected(productItem.isCollected());
                RequestUtil.collectProduct(String.valueOf(productItem.getId()), JiaApplication.getInstance().getUserId_2(),
                        productItem.getEntityId(), productItem.isCollected());
                PromptToast promptToast = new PromptToast(v.getContext());
                promptToast.setText(productItem.isCollected() ? R.string.collection_success : R.string.cancle_collection_success);
            }
            break;
            // The detail button is handed to the presenter's browseProduct.
            case R.id.detail_btn:
                presenter.browseProduct();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPageIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showProductOutLink() {
        // Opens the outside link through the helper with the material title and URL from the
        // intent; both callbacks log a Product_Detail user action with the product id and return
        // false.
        ProductNavigateHelper.productNavigate(this, productItem, new ProductNavigateHelper.ExtraOption() {
            @Override
            public boolean onMaterialClick() {
                track.trackUserAction("Product_Detail", new ObjectInfo()
                        .putObjectId(productItem.getId() + ""));
                return false;
            }

            @Override
            public boolean onFurnitureClick() {
                track.trackUserAction("Product_Detail", new ObjectInfo()
                        .putObjectId(productItem.getId() + ""));
                return false;
            }
        }, getIntent().getStringExtra(MATERIAL_TITLE_KEY), getIntent().getStringExtra(MATERIAL_URL_KEY));
    }


    @Override
    public int getProductId() {
        // The presenter reads the product id through this view method.
        return productItem.getId();
    }

    @Override
    public void onCheckCollectSuccess(CollectResult result) {
        // This only ever turns the collected flag on; a null or not-collected result leaves the
        // current flag and button state unchanged.
        if (result != null && result.isCollected()) {
            productItem.setCollected(true);
            collect.setSelected(true);
        }
    }

    @Override
    public void showFailedToast() {

    }

}
