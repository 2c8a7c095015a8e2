/*
 * Robolectric tests of the article, topic and filtered-list screens, backed by the AppTestBase
 * test server. Each test opens a screen, waits for its loaded data in an activity field, and then
 * checks the list rows or adapter contents. The article test also collects the article and starts
 * a designer reservation from it. The filter test checks a single label's list and then, with the
 * search route made to fail, checks that the list view is still shown.
 */
package com.evvalio.jiagallery.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.home.Label;
import com.evvalio.jiagallery.AppTestBase;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.reservation.DesignReservationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import backend.BackendServer;

import static com.evvalio.jiagallery.CasesUi.layout;
import static com.evvalio.jiagallery.CasesUi.login;
import static com.evvalio.jiagallery.CasesUi.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Article and topic detail and the filtered article list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StrategyTest extends AppTestBase {

    @Test
    public void articleShowsItsBlocksCollectsAndReservesItsDesigner() throws Exception {
        login(app, "1001", "13800000001");
        StrategyDetailActivity a = Robolectric.buildActivity(StrategyDetailActivity.class,
                StrategyDetailActivity.getStartIntent(app, 3001, 2)).setup().get();
        View root = a.getWindow().getDecorView();
        // strategyDetail is set once the article has loaded; layout after that gives the list its
        // rows.
        idleUntil(() -> a.strategyDetail != null);
        layout(a);
        RecyclerView list = a.recyclerView;
        // head, two blocks, related articles
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("客厅灯光怎么搭", text(list.getChildAt(0), R.id.title));
        assertEquals("陈设计 · 上海", text(list.getChildAt(0), R.id.designer_name_with_city));
        assertEquals("申请免费设计", text(root, R.id.button_1));

        a.collectBtn.performClick();
        // After collecting, the button shows the new collect count, "1".
        idleUntil(() -> "1".equals(a.collectBtn.getText().toString()));
        // An article is collected with entity_type "4".
        assertEquals("4", server.store().table("collects").get(0).getString("entity_type"));

        root.findViewById(R.id.button_1).performClick();
        android.content.Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DesignReservationActivity.class.getName(), next.getComponent().getClassName());
        // The article id goes to the reservation as a string, though the start intent took it as a
        // number.
        assertEquals("3001", next.getStringExtra("extra_strategy_id"));
    }

    @Test
    public void topicListsItsArticles() throws Exception {
        // The topic screen is opened with the intent StrategyDetailActivity builds.
        TopicDetailActivity a = Robolectric.buildActivity(TopicDetailActivity.class,
                StrategyDetailActivity.getStartIntent(app, 3002, 1)).setup().get();
        idleUntil(() -> a.strategyDetail != null);
        layout(a);
        RecyclerView list = a.recyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("小空间的收纳思路。", text(list.getChildAt(0), R.id.description));
        // The articles of a topic are numbered with two digits, starting at "01".
        assertEquals("01", text(list.getChildAt(1), R.id.index));
        assertEquals("客厅灯光怎么搭", text(list.getChildAt(1), R.id.title));
    }

    @Test
    public void filterListShowsTheArticlesOfALabel() throws Exception {
        Label label = new Label(205, 0, "建材选购", null, null);
        StrategyFilterActivity a = Robolectric.buildActivity(StrategyFilterActivity.class,
                StrategyFilterActivity.getStartIntent(app, label)).setup().get();
        // Waits until the adapter's list has articles; exactly one matches the label.
        idleUntil(() -> a.adapter.strategyList.getStrategies().size() > 0);
        assertEquals("建材选购", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals(1, a.adapter.strategyList.getStrategies().size());
        assertEquals("瓷砖选购要点", a.adapter.strategyList.getStrategies().get(0).getTitle());
        assertEquals(View.VISIBLE, a.findViewById(R.id.refresh_layout).getVisibility());

        // a failed list still shows the list, to be pulled again
        server.on("/hybrid/article/search-by-type", call -> new BackendServer.Reply(500, "text/plain", new byte[0]));
        StrategyFilterActivity failed = Robolectric.buildActivity(StrategyFilterActivity.class,
                StrategyFilterActivity.getStartIntent(app, label)).setup().get();
        // After the failure the refresh layout stays visible, so the list can still be pulled to
        // refresh.
        idleUntil(() -> failed.findViewById(R.id.refresh_layout).getVisibility() == View.VISIBLE);
    }
}
