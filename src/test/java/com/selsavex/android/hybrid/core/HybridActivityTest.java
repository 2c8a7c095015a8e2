package com.selsavex.android.hybrid.core;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvalio.jiagallery.AppTestBase;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.outlink.OutLinkActivity;
import com.selsavex.android.track.JiaTrack;
import com.selsavex.share.core.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HybridActivityTest extends AppTestBase {

    /**
     * Saves the user before setup, because the first page load, issued during setup (create,
     * start, resume), is expected to carry this id as user_id=1001 and the userId header.
     */
    private HybridActivity open(String url) {
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        app.saveUserInfo(user);
        return Robolectric.buildActivity(HybridActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    private static WebView web(Activity a) {
        // R is unqualified, so it resolves to this package's com.selsavex.android.hybrid.core.R,
        // not the app's R used in the OutLinkActivity test.
        return (WebView) a.findViewById(R.id.hybridWebView);
    }

    /** The page asks for a protocol link, as a tap on it in the page does. */
    private static void tap(HybridActivity a, String link) {
        // Calls the client directly instead of loading a page, so the link never goes to the
        // network; the boolean it returns is ignored.
        shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), link);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The params value is URL-encoded JSON; for example {"url":"nothing"} becomes
     * %7B%22url%22%3A%22nothing%22%7D.
     */
    private static String params(String json) throws Exception {
        return URLEncoder.encode(json, "UTF-8");
    }

    @Test
    public void pageLoadsWithAppHeadersAndQuery() {
        HybridActivity a = open("http://wap.app.example/v1.2.4/coins/my-coins");
        ShadowWebView page = shadowOf(web(a));
        // The session_id is expected as the first query parameter on the original path, followed
        // by user_id; from-app=Y marks the request as coming from the app.
        assertTrue(page.getLastLoadedUrl().startsWith("http://wap.app.example/v1.2.4/coins/my-coins?session_id="));
        assertTrue(page.getLastLoadedUrl().contains("&user_id=1001"));
        assertEquals("Y", page.getLastAdditionalHttpHeaders().get("from-app"));
        assertEquals("1001", page.getLastAdditionalHttpHeaders().get("userId"));

        // a failed load shows the error page; its retry reloads the page
        page.getWebViewClient().onReceivedError(web(a), -2, "fail", "http://wap.app.example/v1.2.4/coins/my-coins");
        // The code -2 passed above is WebViewClient.ERROR_HOST_LOOKUP; after it the bundled asset
        // error page is expected and the progress bar hidden.
        assertEquals("file:///android_asset/error-page/html/network-error.html", page.getLastLoadedUrl());
        assertEquals(View.GONE, a.findViewById(R.id.progressbar).getVisibility());
        ((HybridActivity.JsInterface) page.getJavascriptInterface("Android")).refreshPage();
        // refreshPage is invoked on the bridge object directly, as the error page's retry would;
        // idling lets any work it posts to the main thread run before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(page.getLastLoadedUrl().startsWith("http://wap.app.example/v1.2.4/coins/my-coins?"));
    }

    @Test
    public void openRedirectAndBrowser() throws Exception {
        HybridActivity a = open("http://wap.app.example/v1.2.4/exp/topic/3");
        tap(a, "tukuapp://open/native?params=" + params("{\"url\":\"designer_detail\",\"data\":\"1002\",\"source_from_type\":3,\"js\":\"cb\"}"));
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        // The alias designer_detail is expected to start DesignerActivity for a result;
        // source_from_type is sent as a JSON number and read back as an int extra, where -1 would
        // mean it was missing.
        assertEquals("com.evvalio.jiagallery.designer.DesignerActivity", next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("data"));
        assertEquals(3, next.getIntExtra("source_from_type", -1));
        // the opened page hands data back to the page's callback
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("databack", "ok"));
        // receiveResult drives onActivityResult; the databack value ok is expected as the quoted
        // argument of the page's callback cb.
        assertEquals("javascript:cb('ok');", shadowOf(web(a)).getLastLoadedUrl());
        // an alias the list does not hold opens nothing
        shadowOf(a).clearNextStartedActivities();
        // The started-activity queue was cleared just before, so null here means this tap started
        // nothing, not that an older intent was consumed.
        tap(a, "tukuapp://open/native?params=" + params("{\"url\":\"nothing\"}"));
        assertNull(shadowOf(a).getNextStartedActivity());

        // open/webview starts a new activity with the url extra, whereas redirect below reloads
        // this WebView with the query appended.
        tap(a, "tukuapp://open/webview?params=" + params("{\"url\":\"http://wap.app.example/v1.2.4/y\"}"));
        assertEquals("http://wap.app.example/v1.2.4/y", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        tap(a, "tukuapp://redirect?params=" + params("{\"url\":\"http://wap.app.example/v1.2.4/z\"}"));
        assertTrue(shadowOf(web(a)).getLastLoadedUrl().startsWith("http://wap.app.example/v1.2.4/z?"));
        // another host's page gets neither the session nor the user's headers
        tap(a, "tukuapp://redirect?params=" + params("{\"url\":\"http://www.example.com/a\"}"));
        // A page on another host is loaded unchanged, and no extra-headers map is recorded, so
        // neither the session nor userId is sent to it.
        assertEquals("http://www.example.com/a", shadowOf(web(a)).getLastLoadedUrl());
        assertNull(shadowOf(web(a)).getLastAdditionalHttpHeaders());
        tap(a, "tukuapp://browser?params=" + params("{\"url\":\"http://www.example.com/a\"}"));
        // browser hands the link to the system as ACTION_VIEW instead of loading it in the
        // WebView.
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://www.example.com/a"), view.getData());
    }

    @Test
    public void shareDownloadsTheImageThenCallsBack() throws Exception {
        HybridActivity a = open("http://wap.app.example/v1.2.4/x");
        // Shares are read by index relative to the count before the tap, so entries recorded
        // earlier do not affect the checks.
        int before = ShareUtils.getShares().size();
        tap(a, "tukuapp://share/wechatcircle?params=" + params("{\"title\":\"T\",\"image\":\"http://img.example/files/case2001.png\","
                + "\"page\":\"http://p\",\"userId\":\"1001\",\"pageName\":\"pn\",\"js\":\"done\"}"));
        // The wait ends once a new share is recorded; the following idle then runs the done
        // callback load.
        idleUntil(() -> ShareUtils.getShares().size() > before);
        ShadowLooper.idleMainLooper();
        assertEquals("wechat_circle", ShareUtils.getShares().get(before).target);
        // The image is expected to be saved as share.jpg in the activity's files directory,
        // whatever its source extension (here png).
        assertEquals(new File(a.getFilesDir(), "share.jpg").getAbsolutePath(), ShareUtils.getShares().get(before).model.imagePath);
        assertEquals("javascript:done('share finish');", shadowOf(web(a)).getLastLoadedUrl());

        // "share" with no target offers the choice in a popup
        tap(a, "tukuapp://share?params=" + params("{\"title\":\"T\",\"image\":\"\",\"page\":\"http://p\",\"userId\":\"1001\",\"pageName\":\"pn\"}"));
        // The popup is the latest one shown in the application, read from its shadow.
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.share_wechatfriend).performClick();
        ShadowLooper.idleMainLooper();
        // The friend button is expected to record wechat_friends right after the circle share, at
        // index before + 1.
        assertEquals("wechat_friends", ShareUtils.getShares().get(before + 1).target);
    }

    @Test
    public void authTrackerAttributesCopyAndClose() throws Exception {
        HybridActivity a = open("http://wap.app.example/v1.2.4/x");
        tap(a, "tukuapp://auth/wechat?params=" + params("{\"state\":\"77\",\"js\":\"authed\"}"));
        Intent auth = shadowOf(a).getNextStartedActivityForResult().intent;
        // auth/wechat is expected to start WeChatAuthActivity for a result with the page's state
        // 77; the authed callback is not exercised here.
        assertEquals("com.selsavex.android.hybrid.core.component.auth.WeChatAuthActivity", auth.getComponent().getClassName());
        assertEquals("77", auth.getStringExtra("state"));

        tap(a, "tukuapp://tracker?params=" + params("{\"Object\":{\"action_id\":\"click_banner\",\"action_object_id\":\"9\"}}"));
        JiaTrack track = app.getTrack();
        // The tracker's Object is expected to become the last event in the app's JiaTrack, named
        // by its action_id.
        assertEquals("click_banner", track.getEvents().get(track.getEvents().size() - 1).name);

        tap(a, "tukuapp://attributes/single?params=" + params("{\"url\":\"user_id\",\"js\":\"got\"}"));
        // attributes/single with url user_id is expected to answer the saved user's id, 1001 from
        // open, to the callback got.
        assertEquals("javascript:got('1001');", shadowOf(web(a)).getLastLoadedUrl());
        tap(a, "tukuapp://copy?params=" + params("{\"data\":\"hello\",\"js\":\"copied\"}"));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(a, "tukuapp://close?params=" + params("{\"pagesize\":\"1\",\"databack\":\"bye\"}"));
        // With pagesize 1 the activity itself finishes with RESULT_OK.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void outLinkPageShowsTitleAndLoadsTheLink() {
        // The title is passed as HTML; the title view is expected to show only its text, without
        // the b tags.
        Intent intent = OutLinkActivity.getStartIntent(app, "<b>标题</b>", "http://www.example.com/c");
        OutLinkActivity a = Robolectric.buildActivity(OutLinkActivity.class, intent).setup().get();
        // These ids come from the app's R, not the hybrid package's R used elsewhere in this
        // class.
        WebView web = (WebView) a.findViewById(com.evvalio.jiagallery.R.id.webview);
        assertEquals("http://www.example.com/c", shadowOf(web).getLastLoadedUrl());
        assertEquals("标题", ((TextView) a.findViewById(com.evvalio.jiagallery.R.id.tv_title)).getText().toString());
        // ibtn_left acts as the back button and is expected to finish the activity.
        a.findViewById(com.evvalio.jiagallery.R.id.ibtn_left).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void closeWithoutPageSizeHandsTheDataBack() throws Exception {
        HybridActivity a = open("http://wap.app.example/v1.2.4/x");
        tap(a, "tukuapp://close?params=" + params("{\"databack\":\"bye\"}"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Without pagesize the databack value bye is expected in the result intent's databack
        // extra.
        assertEquals("bye", shadowOf(a).getResultIntent().getStringExtra("databack"));
    }
}
