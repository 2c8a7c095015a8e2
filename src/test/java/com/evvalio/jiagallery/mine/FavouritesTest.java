/*
 * Checks the favourites screen from start to finish. One design case is collected through its
 * detail page's button, and three more entries are written straight into the test server's store.
 * The collection screen is then opened, and its tab labels are polled until the first four counts
 * read one each while the fifth stays at zero. Each of the four pages is then selected and laid
 * out, and its first row is tapped. The screen that starts is compared with the one expected for
 * that tab.
 */
package com.evvalio.jiagallery.mine;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.diarylist.NewestDiaryListActivity;
import com.evvalio.jiagallery.designcase.DesignerInspirationDetailActivity;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.mine.collection.CollectionActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Favourites: five tabs listing what the user collected elsewhere, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FavouritesTest extends MineTestBase {

    /**
     * Builds one store row from alternating key and value arguments; the ordered JSONObject keeps
     * fields in argument order, and an odd argument count makes pairs[i + 1] run past the end and
     * throw.
     */
    private void collect(String table, String... pairs) {
        JSONObject r = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            r.put(pairs[i], pairs[i + 1]);
        }
        server.store().insert(table, r);
    }

    @Test
    public void fiveTabsListWhatWasCollected() throws Exception {
        login("13800000001", "123456");
        // a case collected on its page, an article, a diary and a picture collected on theirs
        DesignCaseDetailActivity detail = Robolectric.buildActivity(DesignCaseDetailActivity.class,
                DesignCaseDetailActivity.getStarIntent(app, "2001", "1002")).setup().get();
        // Waiting for the loaded "0" first means the click toggles from a known state, and waiting
        // for "1" confirms the collect went through before the entries below are added and the
        // list screen opens.
        idleUntil(() -> "0".equals(text(detail, R.id.btn_collect)));
        click(detail, R.id.btn_collect);
        idleUntil(() -> "1".equals(text(detail, R.id.btn_collect)));
        collect("collects", "owner_id", "1001", "entity_type", "4", "entity_id", "3001");
        collect("collects", "owner_id", "1001", "entity_type", "6", "entity_id", "4002");
        collect("collections", "owner_id", "1001", "entity_type", "picture", "entity_id", "6002");

        CollectionActivity a = open(CollectionActivity.class, new Intent(app, CollectionActivity.class));
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tablayout);
        // each page loads itself once shown (its pull-to-refresh runs on the clock), each on its own reply
        String[] counts = {"灵感(1)", "案例(1)", "攻略(1)", "日记(1)"};
        // Each page loads on its own reply, so all four labels are polled together until every one
        // matches; contentEquals is used because getText returns a CharSequence.
        idleUntil(() -> {
            for (int i = 0; i < counts.length; i++) {
                if (!counts[i].contentEquals(tabs.getTabAt(i).getText())) {
                    return false;
                }
            }
            return true;
        });
        assertEquals("商品(0)", tabs.getTabAt(4).getText().toString());

        String[] titles = {"新中式卧室", "北欧风两居室", "客厅灯光怎么搭", "90平米北欧风日记"};
        Class<?>[] opens = {DesignerInspirationDetailActivity.class, DesignCaseDetailActivity.class, StrategyDetailActivity.class, NewestDiaryListActivity.class};
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i);
            // Running queued main-looper work lets the newly selected page create its view before
            // that view is looked up below.
            ShadowLooper.idleMainLooper();
            RecyclerView list = (RecyclerView) ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, i))
                    .getView().findViewById(R.id.recyclerview);
            // A RecyclerView creates no item views until it is laid out, so a fixed 480 by 800
            // layout gives getChildAt(0) a row to read and click.
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            TextView title = (TextView) list.getChildAt(0).findViewById(R.id.title);
            assertEquals(titles[i], title.getText().toString());
            list.getChildAt(0).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // screen that its own click started.
            Intent opened = shadowOf(a).getNextStartedActivity();
            assertEquals(opens[i].getName(), opened.getComponent().getClassName());
        }
    }
}
