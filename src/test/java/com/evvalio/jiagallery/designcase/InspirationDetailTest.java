/*
 * Exercises the inspiration detail screen reached two ways: from a picture in the home screen's
 * fourth tab, and from a favourites link given as an action plus a path extra. The detail pages
 * through pictures under a "position/total" title, opens the designer page, and toggles the
 * collection through the server, falling back to the login screen when no user is logged in. The
 * picture collected in the first part is the one the favourites link later shows and uncollects,
 * so the steps depend on their order.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.AppTestBase;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.login2.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static com.evvalio.jiagallery.CasesUi.layout;
import static com.evvalio.jiagallery.CasesUi.login;
import static com.evvalio.jiagallery.CasesUi.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The inspiration detail: from the home's inspiration tab, and from the favourites' link. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InspirationDetailTest extends AppTestBase {

    @Test
    public void tabPictureOpensTheDetailWhichPagesAndCollects() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(3);
        // The tab's fragment is looked up by the tag FragmentPagerAdapter gives it,
        // "android:switcher:<pager id>:<position>", position 3 being the page just selected.
        RecyclerView list = home.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.view_pager + ":3").getView().findViewById(R.id.recycler_view);
        // At least three items are needed because the second one is tapped and the detail then
        // reports three pictures.
        idleUntil(() -> list.getAdapter().getItemCount() >= 3);
        layout(home);
        list.getChildAt(1).findViewById(R.id.picture_iv).performClick();
        Intent tapped = shadowOf(home).getNextStartedActivity();
        // The tapped intent is resolved through the package manager instead of being read from a
        // component, so an implicit intent also passes.
        assertEquals(DesignerInspirationDetailActivity.class.getName(),
                app.getPackageManager().resolveActivity(tapped, 0).activityInfo.name);

        DesignerInspirationDetailActivity a = Robolectric.buildActivity(DesignerInspirationDetailActivity.class, tapped).setup().get();
        View screen = a.getWindow().getDecorView();
        // Tapping item index 1 opens the detail on that picture: the title is its 1-based position
        // over the total, 2/3.
        idleUntil(() -> "2/3".equals(text(screen, R.id.tv_title)));
        assertEquals("新中式卧室", text(screen, R.id.cases_inspiration_description));
        assertEquals("王设计", text(screen, R.id.designer_name));
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Selecting page index 2 moves to the third picture, and it is this picture that gets
        // collected below.
        assertEquals("开放式厨房", text(screen, R.id.cases_inspiration_description));
        a.findViewById(R.id.designer_info_container).performClick();
        assertEquals(DesignerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        TextView collect = a.findViewById(R.id.btn_collect);
        collect.performClick();
        // Without a user, collecting starts the login screen; after login the same screen, not
        // rebuilt, collects on the next click.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        login(app, "1001", "13800000001");
        collect.performClick();
        idleUntil(() -> "1".equals(collect.getText().toString()));
        assertEquals("1001", server.store().table("collections").get(0).getString("owner_id"));

        // the favourites page's link shows the user's favourite pictures
        DesignerInspirationDetailActivity single = Robolectric.buildActivity(DesignerInspirationDetailActivity.class,
                new Intent(HtmlContanst.ACTION_SINGLE_INSPIRATION).putExtra("path", "/favorites?id=6003")).setup().get();
        // The favourites path selects one picture, hence "1/1"; its count starts at "1" because it
        // was collected above, and one click removes the only collections row.
        idleUntil(() -> "1/1".equals(text(single.getWindow().getDecorView(), R.id.tv_title)));
        assertEquals("开放式厨房", text(single.getWindow().getDecorView(), R.id.cases_inspiration_description));
        TextView uncollect = single.findViewById(R.id.btn_collect);
        idleUntil(() -> "1".equals(uncollect.getText().toString()));
        uncollect.performClick();
        idleUntil(() -> "0".equals(uncollect.getText().toString()));
        assertEquals(0, server.store().table("collections").size());
    }
}
