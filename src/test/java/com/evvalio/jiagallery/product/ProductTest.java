/*
 * Robolectric tests that walk the product screens against the test server that AppTestBase
 * provides: a product tag on a case picture, a case's product grid, the product detail's view
 * count and collect toggle, and the material detail. Each test builds one activity, takes the
 * intent it started from shadowOf(...).getNextStartedActivity(), and builds the next activity from
 * that intent. Intents usually go through travel first, so extras arrive parceled as they would
 * between real screens. Tests wait on idleUntil conditions and check what the screens wrote in
 * server.store(). productOfTheCase is the shared path from a case detail to the intent of one
 * product's detail page.
 */
package com.evvalio.jiagallery.product;

import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.AppTestBase;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.CaseBrowseActivity;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.tags.JiaTagPhotoDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.evvalio.jiagallery.CasesUi.layout;
import static com.evvalio.jiagallery.CasesUi.login;
import static com.evvalio.jiagallery.CasesUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product tags on case pictures, product detail, a case's products, material detail. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProductTest extends AppTestBase {

    @Test
    public void aTagOnACaseBrowsePictureOpensItsProduct() throws Exception {
        // Case 2001 with designer 1002; productOfTheCase opens the same case.
        DesignCaseDetailActivity detail = Robolectric.buildActivity(DesignCaseDetailActivity.class,
                DesignCaseDetailActivity.getStarIntent(app, "2001", "1002")).setup().get();
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        // The adapter must be set before layout, because getChildAt(0) has no row to return until
        // the list has data and has been laid out.
        idleUntil(() -> list.getAdapter() != null);
        layout(detail);
        // Tapping the first row's cover starts the case browser, which is built from that intent
        // after the intent has been parceled.
        list.getChildAt(0).findViewById(R.id.cover_image).performClick();
        CaseBrowseActivity a = Robolectric.buildActivity(CaseBrowseActivity.class,
                travel(shadowOf(detail).getNextStartedActivity())).setup().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        // Page index 1 is the second picture; instantiateItem on the same index returns the
        // fragment whose view holds the tagged photo.
        pager.setCurrentItem(1);
        // the living-room picture, as Fresco would hand it over once loaded
        JiaTagPhotoDraweeView photo = ((Fragment) pager.getAdapter().instantiateItem(pager, 1))
                .getView().findViewById(R.id.photo_view);
        ShapeDrawable image = new ShapeDrawable();
        image.setIntrinsicWidth(640);
        image.setIntrinsicHeight(480);
        // Progress 1f with immediate=true shows the drawable as a finished image, so its intrinsic
        // 640×480 size drives getActualImageBounds, which gives where the picture sits inside the
        // view and so where its tags sit.
        photo.getHierarchy().setImage(image, 1f, true);
        RectF bounds = new RectF();
        photo.getHierarchy().getActualImageBounds(bounds);

        // a tap beside the tag hides the tags, another shows them again
        tap(photo, photo.getWidth() - 10, 10);
        assertFalse(photo.isShowTags());
        tap(photo, photo.getWidth() - 10, 10);
        assertTrue(photo.isShowTags());
        // the sofa's tag sits at 40% / 60% of the picture
        tap(photo, bounds.left + bounds.width() * 0.4f, bounds.top + bounds.height() * 0.6f);
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // would not return it again.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailPageActivity.class.getName(), next.getComponent().getClassName());
        ProductDetailPageActivity pdp = Robolectric.buildActivity(ProductDetailPageActivity.class, travel(next)).setup().get();
        assertEquals("布艺沙发", text(pdp.getWindow().getDecorView(), R.id.product_name));
        assertEquals("¥2999", text(pdp.getWindow().getDecorView(), R.id.product_price));
    }

    @Test
    public void aCasesProductsOpenTheirDetail() throws Exception {
        // Row 1 of the case's product grid. The returned intent has already been parceled by
        // travel.
        Intent next = productOfTheCase(1);
        assertEquals(ProductDetailPageActivity.class.getName(), next.getComponent().getClassName());
        ProductDetailPageActivity pdp = Robolectric.buildActivity(ProductDetailPageActivity.class, next).setup().get();
        assertEquals("橡木实木地板", text(pdp.getWindow().getDecorView(), R.id.product_name));
    }

    @Test
    public void productDetailCountsTheViewAndCollects() throws Exception {
        // User 1001 is the same user_id as the collect row stored below.
        login(app, "1001", "13800000001");
        Intent intent = productOfTheCase(0);
        // collected elsewhere after the list was fetched: the page asks the server
        JSONObject kept = new JSONObject();
        kept.put("user_id", "1001");
        kept.put("product_id", "7001");
        // The row is inserted before the activity is built, so the page's own lookup on start
        // finds it.
        server.store().insert("product_collects", kept);
        ProductDetailPageActivity a = Robolectric.buildActivity(ProductDetailPageActivity.class, intent).setup().get();
        View collect = a.findViewById(R.id.text_view_7);
        // Both conditions must hold: the collect view shows the collected state from the server,
        // and the product's page_view in the store has reached 59, which shows the visit was
        // recorded.
        idleUntil(() -> collect.isSelected() && server.store().find("products", "7001").getIntValue("page_view") == 59);

        // The first click removes the existing collect, which empties the table. The second click
        // adds it back as one new row.
        a.findViewById(R.id.collected_btn).performClick();
        idleUntil(() -> server.store().table("product_collects").isEmpty());
        a.findViewById(R.id.collected_btn).performClick();
        idleUntil(() -> server.store().table("product_collects").size() == 1);
        // After the wait, the single row carries 2001, the case the product was reached from.
        assertEquals("2001", server.store().table("product_collects").get(0).getString("relative_entity_id"));
    }

    @Test
    public void materialDetailShowsTheMaterialAndCollects() throws Exception {
        login(app, "1001", "13800000001");
        // Product of grid row 1, which the test above shows as 橡木实木地板.
        ProductDetailPageActivity pdp = Robolectric.buildActivity(ProductDetailPageActivity.class, productOfTheCase(1)).setup().get();
        // detail_btn starts the material detail for this product.
        pdp.findViewById(R.id.detail_btn).performClick();
        MaterialDetailActivity a = Robolectric.buildActivity(MaterialDetailActivity.class,
                travel(shadowOf(pdp).getNextStartedActivity())).setup().get();
        View root = a.getWindow().getDecorView();
        assertEquals("欧洲橡木，锁扣安装", text(root, R.id.product_introduction));
        // The information text joins brand, size, unit, model and origin with newlines, in that
        // order.
        assertEquals("品牌：森之家\n尺寸：910×125×18mm\n单位：平方米\n型号：XM-1801\n产地：浙江湖州",
                text(root, R.id.product_information));
        a.findViewById(R.id.btn_collect).performClick();
        idleUntil(() -> server.store().table("product_collects").size() == 1);
        // The collect row names product 7002, the product of row 1. Row 0's product is 7001, as
        // used in the view-count test.
        assertEquals("7002", server.store().table("product_collects").get(0).getString("product_id"));
    }

    /** The case's products from its "all products" button, and the detail that a tap on one row starts. */
    private Intent productOfTheCase(int row) throws Exception {
        DesignCaseDetailActivity detail = Robolectric.buildActivity(DesignCaseDetailActivity.class,
                DesignCaseDetailActivity.getStarIntent(app, "2001", "1002")).setup().get();
        // Waiting for the case list's adapter ensures the case has loaded before its button is
        // clicked.
        idleUntil(() -> ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter() != null);
        // This button starts the product grid of the case.
        detail.findViewById(R.id.btn_comment).performClick();
        ProductGridPageActivity grid = Robolectric.buildActivity(ProductGridPageActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView list = grid.findViewById(R.id.recycler_view);
        // The case has exactly two products, so row must be 0 or 1.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Lays out the grid so that getChildAt(row) returns a view.
        layout(grid);
        list.getChildAt(row).performClick();
        // The grid intent above is used as is; the intent returned here is parceled, so callers
        // can build the detail directly.
        return travel(shadowOf(grid).getNextStartedActivity());
    }

    /** The intent as the platform hands it to the next screen: written to a parcel and read back. */
    static Intent travel(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // Rewinds the parcel to where writing began. Without this, createFromParcel would start
        // reading at the end of the written data.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        // The parcel is returned to the pool after the copy has been read, so nothing must touch p
        // afterwards.
        p.recycle();
        return copy;
    }

    private static void tap(View v, float x, float y) {
        // Both events share t as their down time, so they form one gesture. The up event comes 50
        // ms after the down.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the main looper by 400 ms so that handlers posted with up to that delay run
        // before the caller asserts. Consecutive taps are also 400 ms apart.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }
}
