/*
 * Robolectric tests of the reservation detail screen and the designer picker, backed by the
 * AppTestBase test server. detail(id) opens a reservation's detail and returns it once its title
 * has been filled from the server. The first test checks a bid that names a designer, then follows
 * its confirmation dialog to a new free-reservation intent carrying the bid's city and budget. It
 * then checks a bid that names no designer. The second test checks that the picker lists designers
 * by the city they serve, that the chosen designer is returned in the result intent, and how the
 * screen looks when a city has no designers.
 */
package com.evvalio.jiagallery.reservation;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvalio.jiagallery.AppTestBase;
import com.evvalio.jiagallery.R;
import com.selsavex.android.data.entity.Designer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import static com.evvalio.jiagallery.CasesUi.layout;
import static com.evvalio.jiagallery.CasesUi.login;
import static com.evvalio.jiagallery.CasesUi.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My reservation's detail and finding a designer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BidDetailTest extends AppTestBase {

    private ReservationDetailActivity detail(String id) throws Exception {
        ReservationDetailActivity a = Robolectric.buildActivity(ReservationDetailActivity.class,
                new Intent(app, ReservationDetailActivity.class).putExtra(ReservationDetailActivity.EXTRA_DETAIL_ID, id)).setup().get();
        // The title is empty until the detail has arrived, so a non-empty title means the screen
        // has loaded.
        idleUntil(() -> !"".equals(text(a.getWindow().getDecorView(), R.id.tv_title)));
        return a;
    }

    @Test
    public void reservationDetailShowsTheBidAndLeadsToANewDesigner() throws Exception {
        login(app, "1001", "13800000001");
        ReservationDetailActivity a = detail("8002");
        View root = a.getWindow().getDecorView();
        assertEquals("设计师已接单", text(root, R.id.tv_title));
        assertEquals("陈设计 · 上海", text(root, R.id.designer_info));
        // Several rows reuse the item_txt_content id, so the lookup is narrowed to the area row
        // first.
        assertEquals("60", text(root.findViewById(R.id.area_layout), R.id.item_txt_content));
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_layout).getVisibility());

        // button_2 opens a confirmation dialog; the dialog's positive button confirms the action.
        root.findViewById(R.id.button_2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // peek keeps the intent queued, so getNextStartedActivity below still returns it.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReservationFillInActivity.class.getName(), next.getComponent().getClassName());
        // The new reservation form gets bid 8002's city and budget.
        assertEquals("上海", next.getStringExtra(ReservationFillInActivity.EXTRA_CITY));
        assertEquals("5-10万", next.getStringExtra(ReservationFillInActivity.EXTRA_BUDGET));

        // a bid naming no designer waits for the platform's match
        root = detail("8003").getWindow().getDecorView();
        assertEquals("正在为你匹配设计师", text(root, R.id.tv_title));
        assertEquals("平台正在为您匹配合适的设计师", text(root, R.id.designer_info));
    }

    @Test
    public void findDesignerListsTheCitysDesignersAndReturnsTheChoice() throws Exception {
        FindDesignerActivity a = Robolectric.buildActivity(FindDesignerActivity.class,
                new Intent(app, FindDesignerActivity.class).putExtra("city", "杭州")).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        layout(a);
        // 陈设计 lives in 上海 and serves 杭州; 王设计 serves 北京 only
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("陈设计 · 上海", text(list.getChildAt(0), R.id.rowName));
        list.getChildAt(0).findViewById(R.id.rowRadioBtn).performClick();
        a.findViewById(R.id.submit_btn).performClick();
        // Choosing the row's radio button and then submitting puts the chosen Designer into the
        // result intent under "designer".
        assertEquals("1002", ((Designer) shadowOf(a).getResultIntent().getParcelableExtra("designer")).getUserId());

        a = Robolectric.buildActivity(FindDesignerActivity.class,
                new Intent(app, FindDesignerActivity.class).putExtra("city", "广州")).setup().get();
        View none = a.findViewById(R.id.no_designer_layout);
        idleUntil(() -> none.getVisibility() == View.VISIBLE);
        // When no designer is listed, the submit button offers the platform's recommendation
        // instead.
        assertEquals("委托平台推荐", text(a.getWindow().getDecorView(), R.id.submit_btn));
    }
}
