/*
 * Tests the hybrid message screens: each loads a web page into its WebView, and the app's tukuapp
 * links in that page start native screens. The helpers fetch the page a screen loaded from the
 * test server by its path, pull out its tukuapp links in page order, tap one by calling the
 * WebViewClient's shouldOverrideUrlLoading, and report which screen was started, resolving
 * implicit intents through the package manager. The tests cover the user's message centre, a
 * designer's system messages, and push links opened through RedirectActivity, one of which needs
 * login first.
 */
package com.evvalio.jiagallery.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.evvalio.jiagallery.AppTestBase;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.reply.CommentReplyActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.MyDiaryActivity;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.designcase.InspirationEditActivity;
import com.evvalio.jiagallery.jiapush.RedirectActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.mine.campaign.SnatchBidCenterActivity;
import com.evvalio.jiagallery.mine.order.DesignerOrderDetailActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.selsavex.android.hybrid.core.HybridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.evvalio.jiagallery.CasesUi.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre, the system messages and the pushes that open them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MessageTest extends AppTestBase {

    private static WebView web(Activity a) {
        return (WebView) a.findViewById(R.id.handlewebview);
    }

    /** The page the screen loaded, as the replacement serves it. */
    private String page(Activity a) throws Exception {
        // Only the path of the loaded URL is kept and requested from the test server; the query
        // string the screen appends is dropped.
        Uri uri = Uri.parse(shadowOf(web(a)).getLastLoadedUrl());
        try (InputStream in = new URL(server.url() + uri.getPath()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static List<String> links(String html) {
        List<String> links = new ArrayList<>();
        // Only href values with the tukuapp scheme are collected, in the order they appear in the
        // page.
        Matcher m = Pattern.compile("href=\"(tukuapp://[^\"]+)\"").matcher(html);
        while (m.find()) {
            // The page escapes & as &amp; inside attributes; undoing it restores the separators
            // between the link's query parameters.
            links.add(m.group(1).replace("&amp;", "&"));
        }
        return links;
    }

    /** Taps a link of the page; answers the screen it started. */
    private static Intent tap(Activity a, String link) {
        // This is the call a real tap on a link goes through, so the screen's own link handling
        // runs as in the app.
        shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), link);
        return shadowOf(a).getNextStartedActivity();
    }

    private String screen(Intent intent) {
        // Explicit intents name their class directly; implicit ones, such as action-based intents,
        // are resolved through the package manager.
        return intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void messageCentreAndSystemMessagesOpenTheirScreens() throws Exception {
        login(app, "1001", "13800000001");
        // as the user centre opens it
        MessageCenterActivity centre = open(MessageCenterActivity.class, new Intent(app, MessageCenterActivity.class)
                .putExtra("path", "/messageCenter/1001").putExtra("returnUrl", "tukuapp://activity_finish"));
        // The path extra is appended to the web base and a query is added, hence a prefix check
        // ending in '?'.
        assertTrue(shadowOf(web(centre)).getLastLoadedUrl().startsWith("http://wap.app.example/v1.2.4/messageCenter/1001?"));
        String html = page(centre);
        Intent system = tap(centre, links(html).get(0));
        assertEquals(SysCommentsActivity.class.getName(), screen(system));
        Intent replies = tap(centre, links(html).get(1));
        assertEquals(CommentReplyActivity.class.getName(), screen(replies));
        // The replies screen receives the logged-in user's id, 1001, as an extra.
        assertEquals("1001", replies.getStringExtra("userId"));

        // the system messages, newest first, each opening its screen
        SysCommentsActivity messages = open(SysCommentsActivity.class, new Intent(system));
        // The userId extra reaches the page as an HTTP header on the load.
        assertEquals("1001", shadowOf(web(messages)).getLastAdditionalHttpHeaders().get("userId"));
        List<String> links = links(page(messages));
        assertEquals(StrategyDetailActivity.class.getName(), screen(tap(messages, links.get(0))));
        // The second system message is kept and opened only after the centre's reload has been
        // checked.
        Intent houseType = tap(messages, links.get(1));
        assertEquals(MyDiaryActivity.class.getName(), screen(tap(messages, links.get(2))));
        assertEquals(DesignCaseDetailActivity.class.getName(), screen(tap(messages, links.get(3))));
        // back on the centre, the page loads again
        web(centre).loadUrl("about:blank");
        // The WebView was first pointed at about:blank, so seeing the centre's URL again shows
        // that the returning result, even RESULT_CANCELED, made it reload.
        shadowOf(centre).receiveResult(system, Activity.RESULT_CANCELED, null);
        assertTrue(shadowOf(web(centre)).getLastLoadedUrl().startsWith("http://wap.app.example/v1.2.4/messageCenter/1001?"));

        // the reservation message opens the user's reservations, and one of them in the web page
        assertEquals(SysCommentsActivity.class.getName(), screen(houseType));
        SysCommentsActivity reservations = open(SysCommentsActivity.class, houseType);
        Intent detail = tap(reservations, links(page(reservations)).get(0));
        assertEquals(HybridActivity.class.getName(), screen(detail));
        // A reservation link opens the generic hybrid screen, with the detail page's url as its
        // extra.
        assertTrue(detail.getStringExtra("url").contains("/my-house-type/detail/"));
    }

    @Test
    public void designerMessagesOpenTheDesignerScreens() throws Exception {
        // Logged in as designer 1002, whose system messages lead to the grab centre, an order and
        // the inspiration editor.
        login(app, "1002", "13800000002");
        SysCommentsActivity messages = open(SysCommentsActivity.class, new Intent("com.evvalio.jiagallery.action.COMMENTS")
                .putExtra("path", "/messageCenter/system/1002").putExtra("userId", "1002"));
        List<String> links = links(page(messages));
        assertEquals(SnatchBidCenterActivity.class.getName(), screen(tap(messages, links.get(0))));
        Intent order = tap(messages, links.get(1));
        assertEquals(DesignerOrderDetailActivity.class.getName(), screen(order));
        // The order screen gets the bare order id "8001" as its path extra rather than a URL path.
        assertEquals("8001", order.getStringExtra("path"));
        assertEquals(InspirationEditActivity.class.getName(), screen(tap(messages, links.get(2))));
    }

    @Test
    public void pushesOpenTheMessageScreensAfterLoginWhereNeeded() throws Exception {
        // Each row pairs a push link with the screen expected while nobody is logged in; the last
        // one needs a user and goes to the login screen.
        String[][] pushes = {
                {"tukuapp://message_center/messageCenter/1001", MessageCenterActivity.class.getName()},
                {"tukuapp://comment_list/messageCenter/system/1001", SysCommentsActivity.class.getName()},
                {"tukuapp://hybrid_bid/my-house-type/1001", SysCommentsActivity.class.getName()},
                {"tukuapp://comment/messageCenter/system/1001", LoginActivity.class.getName()}};
        for (String[] push : pushes) {
            RedirectActivity r = open(RedirectActivity.class, RedirectActivity.getStartIntent(app, push[0], false));
            Intent next = shadowOf(r).getNextStartedActivity();
            assertEquals(push[0], push[1], screen(next));
            if (next.getComponent() == null) {
                assertEquals(Uri.parse(push[0]).getPath(), next.getStringExtra("path"));
            }
        }
        login(app, "1001", "13800000001");
        // After login, the same push that led to the login screen opens the system messages.
        Intent next = shadowOf(open(RedirectActivity.class, RedirectActivity.getStartIntent(app, pushes[3][0], false))).getNextStartedActivity();
        assertEquals(SysCommentsActivity.class.getName(), screen(next));
    }
}
