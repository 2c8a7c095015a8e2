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

import static com.evvalio.jiagallery.CasesUi.layout;
import static com.evvalio.jiagallery.CasesUi.login;
import static com.evvalio.jiagallery.CasesUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product tags on case pictures (G2), product detail (H1), a case's products (H2), material detail (H3). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProductTest extends AppTestBase {

    @Test
    public void aTagOnACaseBrowsePictureOpensItsProduct() throws Exception {
        DesignCaseDetailActivity detail = Robolectric.buildActivity(DesignCaseDetailActivity.class,
                DesignCaseDetailActivity.getStarIntent(app, "2001", "1002")).setup().get();
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter() != null);
        layout(detail);
        list.getChildAt(0).findViewById(R.id.cover_image).performClick();
        CaseBrowseActivity a = Robolectric.buildActivity(CaseBrowseActivity.class,
                travel(shadowOf(detail).getNextStartedActivity())).setup().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        // the living-room picture, as Fresco would hand it over once loaded
        JiaTagPhotoDraweeView photo = ((Fragment) pager.getAdapter().instantiateItem(pager, 1))
                .getView().findViewById(R.id.photo_view);
        ShapeDrawable image = new ShapeDrawable();
        image.setIntrinsicWidth(640);
        image.setIntrinsicHeight(480);
        photo.getHierarchy().setImage(image, 1f, true);
        RectF bounds = new RectF();
        photo.getHierarchy().getActualImageBounds(bounds);

        // a tap beside the tag hides the tags, another shows them again
        tap(photo, bounds.left + 10, bounds.top + 10);
        assertFalse(photo.isShowTags());
        tap(photo, bounds.left + 10, bounds.top + 10);
        assertTrue(photo.isShowTags());
        // the sofa's tag sits at 40% / 60% of the picture
        tap(photo, bounds.left + bounds.width() * 0.4f, bounds.top + bounds.height() * 0.6f);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailPageActivity.class.getName(), next.getComponent().getClassName());
        ProductDetailPageActivity pdp = Robolectric.buildActivity(ProductDetailPageActivity.class, travel(next)).setup().get();
        assertEquals("布艺沙发", text(pdp.getWindow().getDecorView(), R.id.product_name));
        assertEquals("¥2999", text(pdp.getWindow().getDecorView(), R.id.product_price));
    }

    /** The intent as the platform hands it to the next screen: written to a parcel and read back. */
    static Intent travel(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
