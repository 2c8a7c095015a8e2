/*
 * Drives the user centre reached from the home screen's avatar, first as a guest and then signed
 * in. As a guest, the header, collection, follow, message and bids entries and the quote row lead
 * to login, while coins, settings and sharing open directly. Signed in, the test checks the
 * nickname, level and unread marker, and sees the quote row switch from the form to the user's
 * quote once a quote is stored. It then edits the nickname through the profile, logs out and logs
 * in a designer. A third test follows links inside the followed-designers, coins and bids web
 * pages.
 */
package com.evvalio.jiagallery.mine;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.message.MessageCenterActivity;
import com.evvalio.jiagallery.mine.bedesigner.BecomeDesignerActivity;
import com.evvalio.jiagallery.mine.center.MineActivity;
import com.evvalio.jiagallery.mine.center.MoreSettingActivity;
import com.evvalio.jiagallery.mine.collection.CollectionActivity;
import com.evvalio.jiagallery.mine.user.MineInfoActivity;
import com.evvalio.jiagallery.other.ShareActivity;
import com.evvalio.jiagallery.quote.MyQuoteActivity;
import com.evvalio.jiagallery.quote.QuoteActivity;
import com.selsavex.android.hybrid.core.HybridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre from the home screen's avatar, follows and the user web pages, my quote, back to a guest. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MineCentreTest extends MineTestBase {

    /**
     * Kept from the last centre() call, so a test can pause and resume that same centre to make it
     * pick up store changes, as the quote and designer steps do.
     */
    private org.robolectric.android.controller.ActivityController<MineActivity> controller;

    /** The home screen's avatar starts action MINE, which the user centre answers. */
    private MineActivity centre() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.user_icon);
        Intent mine = shadowOf(home).getNextStartedActivity();
        // Resolving through the package manager checks that the avatar's action intent reaches the
        // user centre; the centre is then built from that same intent.
        assertEquals(MineActivity.class.getName(), app.getPackageManager().resolveActivity(mine, 0).activityInfo.name);
        controller = Robolectric.buildActivity(MineActivity.class, mine).setup();
        return controller.get();
    }

    /**
     * Clicks a view and returns the class name of the screen it started; the intent is removed
     * from the queue, and a click that starts nothing leaves null and fails on getComponent.
     */
    private static String opened(MineActivity centre, int id) {
        click(centre, id);
        Intent next = shadowOf(centre).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    /**
     * Holds the intent from the latest row() call, because row() returns only the class name and
     * the coins step still needs the intent to open the web screen.
     */
    private static Intent lastWeb;

    /**
     * A ListView has child views only after measure and layout, so the list is laid out before the
     * child at the given position, counted among laid-out children from the top, is tapped.
     */
    private static String row(MineActivity centre, int position) {
        ListView list = (ListView) centre.findViewById(R.id.mine_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(position).performClick();
        lastWeb = shadowOf(centre).getNextStartedActivity();
        return lastWeb.getComponent().getClassName();
    }

    /** The web screen the centre started, opened with its intent. */
    private static HybridActivity web(MineActivity centre, Intent intent) {
        // Fails early if the intent targets anything but the hybrid web screen, and only then
        // builds that screen from it.
        assertEquals(HybridActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HybridActivity.class, intent).setup().get();
    }

    @Test
    public void guestSeesLoginGates() throws Exception {
        MineActivity centre = centre();
        assertEquals("立即登录", text(centre, R.id.mine_nickname));
        for (int id : new int[]{R.id.mine_header, R.id.mine_collection, R.id.mine_attention, R.id.mine_message, R.id.mine_bids}) {
            assertEquals(LoginActivity.class.getName(), opened(centre, id));
        }
        // Row 3 is the quote row; a guest is sent to login there, while the signed-in test below
        // sees the quote form.
        assertEquals(LoginActivity.class.getName(), row(centre, 3));
        // coins, settings and sharing open without login
        assertEquals(HybridActivity.class.getName(), row(centre, 1));
        assertEquals(MoreSettingActivity.class.getName(), row(centre, 5));
        assertEquals(ShareActivity.class.getName(), opened(centre, R.id.mine_share));
    }

    @Test
    public void userCentreRowsProfileAndLogOut() throws Exception {
        login("13800000001", "123456");
        MineActivity centre = centre();
        assertEquals("小林", text(centre, R.id.mine_nickname));
        idleUntil(() -> "LV1 装修新手".equals(text(centre, R.id.mine_level)));
        // two replies to 1001 are unread
        idleUntil(() -> centre.findViewById(R.id.mine_message_point).getVisibility() == View.VISIBLE);
        // The works entry is expected to stay hidden for this account.
        assertEquals(View.GONE, centre.findViewById(R.id.mine_works).getVisibility());
        assertEquals(CollectionActivity.class.getName(), opened(centre, R.id.mine_collection));
        assertEquals(MessageCenterActivity.class.getName(), opened(centre, R.id.mine_message));
        assertEquals(BecomeDesignerActivity.class.getName(), opened(centre, R.id.mine_be_designer));
        // the quote form until the user has a quote, then my quote with its prices
        assertEquals(QuoteActivity.class.getName(), row(centre, 3));
        JSONObject quote = new JSONObject();
        quote.put("user_id", "1001");
        quote.put("area", 100);
        quote.put("total_price", "115000");
        server.store().insert("quotes", quote);
        // Pausing and resuming makes the centre fetch user data again, which is how hasQuote turns
        // true after the quote row is inserted.
        controller.pause().resume();
        idleUntil(() -> app.getUserInfo().hasQuote);
        assertEquals(MyQuoteActivity.class.getName(), row(centre, 3));
        // recreated, as after a rotation
        MyQuoteActivity mine = Robolectric.buildActivity(MyQuoteActivity.class, MyQuoteActivity.getStartPageIntent(app)).setup().recreate().get();
        idleUntil(() -> mine.findViewById(R.id.total_price) != null && text(mine, R.id.total_price).contains("115000"));

        // the profile's new nickname shows in the user centre; logging out leaves a guest
        click(centre, R.id.mine_header);
        MineInfoActivity profile = next(centre, MineInfoActivity.class);
        click(profile, R.id.item_nickname);
        EditMainMsgActivity editor = next(profile, EditMainMsgActivity.class);
        type(editor, R.id.et_edit, "林大林");
        click(editor, R.id.tv_right);
        back(profile, editor);
        // The saved nickname is awaited on the app's user info before going back, so the centre's
        // label is checked only after the save has landed.
        idleUntil(() -> "林大林".equals(app.getUserInfo().nickname));
        back(centre, profile);
        assertEquals("林大林", text(centre, R.id.mine_nickname));
        // The exit button belongs to the profile screen, so it is clicked there and confirmed
        // through the latest dialog before returning to the centre.
        click(profile, R.id.exit_login);
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        back(centre, profile);
        assertEquals("立即登录", text(centre, R.id.mine_nickname));
        // After logout the level text is empty rather than keeping the previous user's level.
        assertEquals("", text(centre, R.id.mine_level));
        // a designer's level keeps the designer's role
        login("13800000002", "123456");
        // After signing in as the second account, resuming the centre reloads user info, whose
        // score role is then awaited.
        controller.pause().resume();
        idleUntil(() -> "设计师".equals(app.getUserInfo().userScore.getRoleName()));
    }

    @Test
    public void followsCoinsGiftsAndBidsPages() throws Exception {
        login("13800000001", "123456");
        JSONObject follow = new JSONObject();
        follow.put("user_id", "1001");
        follow.put("target_id", "1002");
        // The follow row is stored before the centre is built, so the followed-designers page
        // lists that designer when it loads.
        server.store().insert("follows", follow);
        MineActivity centre = centre();
        // followed designers, each with its cases, open the native screens
        click(centre, R.id.mine_attention);
        AttentionDesignerActivity follows = next(centre, AttentionDesignerActivity.class);
        WebView web = (WebView) follows.findViewById(R.id.handlewebview);
        // A link with the given prefix is taken from the loaded page's HTML and handed to the
        // page's WebViewClient, as a tap on that link would be.
        String html = page(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(html, "tukuapp://designer_detail/"));
        assertEquals(DesignerActivity.class.getName(), shadowOf(follows).getNextStartedActivity().getComponent().getClassName());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(html, "tukuapp://design_case_detail/"));
        // The case link carries the case id through to the started screen as the design_case_id
        // extra.
        assertEquals("2001", shadowOf(follows).getNextStartedActivity().getStringExtra("design_case_id"));

        // coins linking to the gift centre; my bids linking to the designer
        row(centre, 1);
        HybridActivity coins = web(centre, lastWeb);
        WebView coinsWeb = (WebView) coins.findViewById(com.selsavex.android.hybrid.core.R.id.hybridWebView);
        String coinsPage = page(shadowOf(coinsWeb).getLastLoadedUrl());
        // The redirect link keeps the user inside the web screen: instead of starting an activity,
        // the web view loads the gift centre URL for user 1001.
        shadowOf(coinsWeb).getWebViewClient().shouldOverrideUrlLoading(coinsWeb, link(coinsPage, "tukuapp://redirect"));
        assertTrue(shadowOf(coinsWeb).getLastLoadedUrl().contains("/user-center/gift-center/1001"));
        click(centre, R.id.mine_bids);
        HybridActivity bids = web(centre, shadowOf(centre).getNextStartedActivity());
        WebView bidsWeb = (WebView) bids.findViewById(com.selsavex.android.hybrid.core.R.id.hybridWebView);
        String bidsPage = page(shadowOf(bidsWeb).getLastLoadedUrl());
        // The native-open link starts the designer screen from the web screen itself, so the
        // started intent is read from bids rather than from the centre.
        shadowOf(bidsWeb).getWebViewClient().shouldOverrideUrlLoading(bidsWeb, link(bidsPage, "tukuapp://open/native"));
        assertEquals(DesignerActivity.class.getName(), shadowOf(bids).getNextStartedActivity().getComponent().getClassName());
    }
}
