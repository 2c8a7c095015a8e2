/*
 * Drives the case detail screen, the full-screen case pager and the designer page under
 * Robolectric against the test server, starting each screen from its own start-intent factory.
 * Each test waits for the screen's asynchronous load, lays it out so list children exist, then
 * clicks and checks both the shown text and the rows the server store received. Collecting and
 * following are checked with and without a logged-in user. The pager is built from the intent the
 * detail screen started, so its extras flow on to the reservation screen it opens.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.AppTestBase;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.reservation.DesignReservationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static com.evvalio.jiagallery.CasesUi.layout;
import static com.evvalio.jiagallery.CasesUi.login;
import static com.evvalio.jiagallery.CasesUi.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Case detail, full-screen case pages and the designer page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CaseAndDesignerTest extends AppTestBase {

    @Test
    public void caseDetailShowsThePagesAndCollects() throws Exception {
        login(app, "1001", "13800000001");
        // The factory takes the case id then the designer id: "2001" and "1002" here come back out
        // as the reservation extras checked in casePagesLeadToTheDesignersReservation.
        DesignCaseDetailActivity a = Robolectric.buildActivity(DesignCaseDetailActivity.class,
                DesignCaseDetailActivity.getStarIntent(app, "2001", "1002")).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The adapter is only set once the detail request answers, so both the null check and a
        // non-empty count are needed before the pages are counted.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // first page, two pictures, last page
        assertEquals(4, list.getAdapter().getItemCount());
        // Without a layout pass the RecyclerView has no child views, and getChildAt(0) would
        // return null.
        layout(a);
        assertEquals("北欧风两居室", text(list.getChildAt(0), R.id.design_case_title));
        assertEquals("陈设计 · 上海", text(list.getChildAt(0), R.id.designer_name_with_city));

        TextView collect = a.findViewById(R.id.btn_collect);
        // The collect button shows the case's favourite count, so one click by user 1001 turns "0"
        // into "1" once the server answers.
        assertEquals("0", collect.getText().toString());
        collect.performClick();
        idleUntil(() -> "1".equals(collect.getText().toString()));
        assertEquals("1001", server.store().table("case_favorites").get(0).getString("user_id"));
    }

    @Test
    public void collectingACaseNeedsLogin() throws Exception {
        // No login here: the click must send the user to the login screen and leave the favourites
        // table with 0 rows.
        DesignCaseDetailActivity a = Robolectric.buildActivity(DesignCaseDetailActivity.class,
                DesignCaseDetailActivity.getStarIntent(app, "2002", "1003")).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter() != null);
        a.findViewById(R.id.btn_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.store().table("case_favorites").size());
    }

    @Test
    public void casePagesLeadToTheDesignersReservation() throws Exception {
        DesignCaseDetailActivity detail = Robolectric.buildActivity(DesignCaseDetailActivity.class,
                DesignCaseDetailActivity.getStarIntent(app, "2001", "1002")).setup().get();
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter() != null);
        layout(detail);
        // Tapping the cover starts the browse screen; its intent is captured and built directly,
        // so the case and designer ids travel with it.
        list.getChildAt(0).findViewById(R.id.cover_image).performClick();
        Intent browse = shadowOf(detail).getNextStartedActivity();

        // The controller is kept rather than only the activity, so the screen can be recreated at
        // the end of the test.
        ActivityController<CaseBrowseActivity> pages = Robolectric.buildActivity(CaseBrowseActivity.class, browse).setup();
        CaseBrowseActivity a = pages.get();
        // the house picture, two effect pictures, the recommendations
        assertEquals(4, ((android.support.v4.view.ViewPager) a.findViewById(R.id.view_pager)).getAdapter().getCount());
        TextView reserve = a.findViewById(R.id.bottom_button);
        assertEquals("申请免费设计", reserve.getText().toString());
        reserve.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DesignReservationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("extra_design_case_id"));
        assertEquals("1002", next.getStringExtra("extra_designer_id"));
        // a recreated browser (a turn of the screen) shows its pages again
        assertEquals(4, ((android.support.v4.view.ViewPager) pages.recreate().get().findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void designerPageShowsTheDesignerAndFollows() throws Exception {
        login(app, "1001", "13800000001");
        // This factory takes the designer id as an int, unlike the string ids of the case detail.
        DesignerActivity a = Robolectric.buildActivity(DesignerActivity.class,
                DesignerActivity.getStartIntent(app, 1002)).setup().get();
        // The name appearing is the signal that the designer request has answered; the other
        // fields are read only after it.
        idleUntil(() -> "陈设计".equals(text(a.getWindow().getDecorView(), R.id.designer_name)));
        View root = a.getWindow().getDecorView();
        assertEquals("案例 2", text(root, R.id.works));
        assertEquals("服务城市：上海 杭州", text(root, R.id.serviceable_city));
        assertEquals("0", text(root, R.id.attention_count));

        // Following changes three things: the count goes from "0" to "1", the button's label
        // changes, and a follows row targeting designer 1002 is stored.
        root.findViewById(R.id.btn_attention).performClick();
        idleUntil(() -> "1".equals(text(root, R.id.attention_count)));
        assertEquals("已关注", text(root, R.id.btn_attention));
        assertEquals("1002", server.store().table("follows").get(0).getString("target_id"));
    }
}
