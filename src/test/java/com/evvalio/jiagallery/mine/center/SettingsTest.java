package com.evvalio.jiagallery.mine.center;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.AppTestBase;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.feedback.FeedbackActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.model.VersionResult;
import com.evvalio.jiagallery.other.AboutActivity;
import com.evvalio.jiagallery.other.CopyRightActivity;
import com.evvalio.jiagallery.other.ShareActivity;
import com.evvalio.jiagallery.widget.pull.PullToRefreshListView;
import com.selsavex.share.core.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static com.evvalio.jiagallery.CasesUi.layout;
import static com.evvalio.jiagallery.CasesUi.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More settings, sharing the app and the copyright page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest extends AppTestBase {

    /** The settings row with this label, as the user sees it. */
    private static View row(Activity a, String label) {
        // The list is laid out first, so that its children exist. Only children of the list are
        // searched, so a label that was never laid out fails the same way as an unknown one.
        layout(a);
        ViewGroup list = ((PullToRefreshListView) a.findViewById(R.id.PullToRefreshListView)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.tv_content);
            if (tv != null && label.equals(tv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static String clickRow(Activity a, String label) {
        row(a, label).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Null when the click started no screen, as with rows that only show a dialog.
        return next == null ? null : next.getComponent().getClassName();
    }

    private ActivityController<MoreSettingActivity> settings() {
        // setup runs the screen through create, start and resume, so its rows are built before row
        // searches them.
        return Robolectric.buildActivity(MoreSettingActivity.class, new Intent(app, MoreSettingActivity.class)).setup();
    }

    @Test
    public void settingsRowsOpenTheirPagesAndTheFeedbackMarkFollowsTheReplies() throws Exception {
        // Signs in user 1001 directly, without the login screen, because the feedback row and the
        // unread mark need a user.
        login(app, "1001", "13800000001");
        ActivityController<MoreSettingActivity> c = settings();
        MoreSettingActivity a = c.get();
        // one official reply to 1001's feedback is unread
        idleUntil(() -> row(a, "意见反馈").findViewById(R.id.icon_new).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(a, "关于我们").findViewById(R.id.icon_new).getVisibility());

        assertEquals(AboutActivity.class.getName(), clickRow(a, "关于我们"));
        // clickRow only gives the started class, so About is built separately to read its version
        // text.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent(a, AboutActivity.class)).setup().get();
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(ShareActivity.class.getName(), clickRow(a, "与好友分享"));
        assertEquals(CopyRightActivity.class.getName(), clickRow(a, "版权声明"));
        assertEquals(FeedbackActivity.class.getName(), clickRow(a, "意见反馈"));

        // the feedback list reads the replies; back on settings the mark is gone
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(a, FeedbackActivity.class)).setup().get();
        idleUntil(() -> feedback.findViewById(R.id.feed_back_list).getVisibility() == View.VISIBLE);
        // Pausing and resuming the settings makes them check the feedback mark again once the list
        // has been read.
        c.pause().resume();
        idleUntil(() -> row(a, "意见反馈").findViewById(R.id.icon_new).getVisibility() == View.GONE);

        // version check: no newer version known, then one that the start page found
        assertEquals(null, clickRow(a, "版本检测"));
        AlertDialog latest = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("已经是最新版本", ((TextView) latest.findViewById(R.id.message)).getText().toString());
        latest.dismiss();
        VersionResult newer = new VersionResult();
        // A check result with status "100" set on the app makes the same row show
        // HasNewVersionDialog instead.
        newer.status = "100";
        app.setVersionCheckResult(newer);
        clickRow(a, "版本检测");
        assertTrue(ShadowDialog.getLatestDialog() instanceof HasNewVersionDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // clear cache after the confirmation
        File cached = new File(a.getCacheDir(), "picture.cache");
        // A file in the cache directory is written so that the clear has something to remove.
        java.nio.file.Files.write(cached.toPath(), new byte[]{1});
        clickRow(a, "清除缓存");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定清除本地缓存吗？", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The file disappears only after the confirm button is pressed, and the test waits for
        // that.
        idleUntil(() -> !cached.exists());
    }

    @Test
    public void feedbackRowNeedsLogin() throws Exception {
        // Without a login, the feedback row sends the user to LoginActivity instead.
        MoreSettingActivity a = settings().get();
        assertEquals(LoginActivity.class.getName(), clickRow(a, "意见反馈"));
    }

    @Test
    public void shareTheAppToWeChatFriendsAndMoments() throws Exception {
        login(app, "1001", "13800000001");
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class, new Intent(app, ShareActivity.class)).setup().get();
        // The share list is read by position, so its size is taken first and only the two shares
        // added here are checked.
        int before = ShareUtils.getShares().size();
        a.findViewById(R.id.btn_wechat).performClick();
        a.findViewById(R.id.btn_wechatmoments).performClick();
        // each share done is reported to the behaviour record (XW00007)
        idleUntil(() -> server.store().table("behaviors").size() == 2);
        for (JSONObject b : server.store().table("behaviors")) {
            assertEquals("1001", b.getString("user_id"));
            assertEquals("XW00007", b.getString("behavior_id"));
        }
        // The two shares come in click order: WeChat friends first, then moments. Both carry the
        // app's title and a link containing its package name.
        List<ShareUtils.Share> shares = ShareUtils.getShares().subList(before, before + 2);
        assertEquals(ShareUtils.TARGET_WECHAT_FRIENDS, shares.get(0).target);
        assertEquals(ShareUtils.TARGET_WECHAT_CIRCLE, shares.get(1).target);
        assertEquals("家居图库", shares.get(1).model.title);
        assertTrue(shares.get(0).model.shareUrl.contains("pkgname=com.evvalio.jiagallery"));
    }

    @Test
    public void copyrightPageShowsTheStatementAndTheQQGroup() throws Exception {
        CopyRightActivity a = Robolectric.buildActivity(CopyRightActivity.class, new Intent(app, CopyRightActivity.class)).setup().get();
        assertEquals("版权声明", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        WebView web = (WebView) a.findViewById(R.id.copy_right_webview);
        assertEquals("file:///android_asset/copyright.html", shadowOf(web).getLastLoadedUrl());
        CopyRightActivity.CopyRightJsInterface js = (CopyRightActivity.CopyRightJsInterface) shadowOf(web).getJavascriptInterface("copyRightInterface");
        idleUntil(() -> js.getQQGroup().equals("QQ群：512345678"));
        // The left title button finishes the page.
        a.findViewById(R.id.ibtn_left).performClick();
        assertTrue(a.isFinishing());
    }
}
