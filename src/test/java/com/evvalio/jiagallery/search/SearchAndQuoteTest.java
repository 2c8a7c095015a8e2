/*
 * Robolectric tests of the search screen and the free quote, backed by the AppTestBase test
 * server. search fills the query field and fires the keyboard's search action. The first test
 * checks the hot words, a search with results and the reservation started from the service row.
 * The second checks an empty result and that the word appears in a new search screen's history.
 * The quote test submits the default area and checks the total both on the page and in the
 * fragment opened from it.
 */
package com.evvalio.jiagallery.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.evvalio.jiagallery.AppTestBase;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.quote.QuoteActivity;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static com.evvalio.jiagallery.CasesUi.layout;
import static com.evvalio.jiagallery.CasesUi.login;
import static com.evvalio.jiagallery.CasesUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search with hot words and history and the free quote. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchAndQuoteTest extends AppTestBase {

    private static void search(SearchActivity a, String query) {
        EditText edit = a.findViewById(R.id.ui_search_text);
        edit.setText(query);
        // Fires the same editor action as the keyboard's search key, so the screen's editor-action
        // listener starts the search.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchShowsHotWordsResultsAndServices() throws Exception {
        SearchActivity a;
        // the server answers once the screen is up: hot words that come earlier are not shown
        synchronized (server.store()) {
            a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        }
        ViewGroup hotWords = a.findViewById(R.id.hot_search_flow_layout);
        // The hot-word list is expected to hold five words.
        idleUntil(() -> hotWords.getChildCount() == 5);

        search(a, "北欧");
        RecyclerView results = a.findViewById(R.id.recycler_view);
        idleUntil(() -> results.getVisibility() == View.VISIBLE);
        // the service row, then the case and the diary that name 北欧
        assertEquals(3, results.getAdapter().getItemCount());
        layout(a);
        assertEquals("北欧风两居室", text(results.getChildAt(1), R.id.cases_search_title));
        // After the search for 北欧, the first hot word's stored count is expected to be 31.
        assertEquals(31, server.store().table("hot_words").get(0).getIntValue("count"));

        ((ViewGroup) results.getChildAt(0)).getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReservationFillInActivity.class.getName(), next.getComponent().getClassName());
        // The reservation form receives source type 10 and the query as its source content.
        assertEquals(10, next.getIntExtra("source_from_type", 0));
        assertEquals("北欧", next.getStringExtra("source_content"));
    }

    @Test
    public void searchWithoutResultsSaysSoAndRemembersTheWord() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(a, "地暖");
        View noResult = a.findViewById(R.id.no_result);
        idleUntil(() -> noResult.getVisibility() == View.VISIBLE);
        // When there are no results, the result list is hidden and the no-result view is shown.
        assertEquals(View.GONE, a.findViewById(R.id.recycler_view).getVisibility());

        // the history of a new search screen starts with the word
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // the fragment tag gives the fragment's list its own id
        ListView history = again.findViewById(R.id.search_fragment);
        // The history adapter is expected to list the searched word at position 1.
        idleUntil(() -> history.getAdapter().getCount() > 2);
        assertEquals("地暖", history.getAdapter().getItem(1).toString());
    }

    @Test
    public void quoteIsComputedFromTheArea() throws Exception {
        login(app, "1001", "13800000001");
        // The quote form uses the selected city along with the logged-in user.
        JiaLocationManager.getInstance().setUserSelectCity("上海", app);
        QuoteActivity a = Robolectric.buildActivity(QuoteActivity.class, QuoteActivity.getStartIntent(app)).setup().get();
        View root = a.getWindow().getDecorView();
        // The area row starts at 100㎡, so submit is enabled without any typing.
        assertEquals("[ 100㎡ ]", text(root.findViewById(R.id.view3), R.id.item_txt_edit));
        View submit = root.findViewById(R.id.submit_btn);
        assertTrue(submit.isEnabled());
        submit.performClick();
        // 115000 for an area of 100 works out to 1150 per ㎡.
        idleUntil(() -> text(root, R.id.text1).contains("115000"));
        assertEquals(100, server.store().table("quotes").get(0).getIntValue("area"));

        root.findViewById(R.id.text2).performClick();
        // Commits the fragment transaction started by the click, so total_price exists when the
        // text is read.
        a.getSupportFragmentManager().executePendingTransactions();
        assertEquals("115000元", text(a.getWindow().getDecorView(), R.id.total_price));
    }
}
