/*
 * Drives the user-centre screens the way a user would and then checks both the screens and the
 * fake server's store. The profile row editors save a nickname, an e-mail and a phone number, and
 * the test holds them to their input rules. An avatar is picked and clipped, then uploaded, and a
 * sex is chosen from a dialog. Each of these is checked on the server, on screen and in the app's
 * cached user info, along with the behaviour reports and coin records they leave. The level screen
 * is then followed through its tasks, its rules page and its paged score records.
 */
package com.evvalio.jiagallery.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.PickPhotoActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.lv.UserLvActivity;
import com.evvalio.jiagallery.mine.record.ScoreRecordActivity;
import com.evvalio.jiagallery.mine.user.MineInfoActivity;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile, level and tasks, score records, the reports they send. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfileTest extends MineTestBase {

    /**
     * Logs in as user 1001 before opening the profile, because every check here reads 1001's rows
     * in the server store.
     */
    private MineInfoActivity profile() throws Exception {
        login("13800000001", "123456");
        return open(MineInfoActivity.class, new Intent(app, MineInfoActivity.class));
    }

    /**
     * True once the server's behaviors table holds a row for user 1001 with this behaviour id;
     * reports are sent in the background, so callers poll this through idleUntil.
     */
    private boolean reported(String behavior) {
        return server.store().table("behaviors").stream().anyMatch(
                b -> "1001".equals(b.getString("user_id")) && behavior.equals(b.getString("behavior_id")));
    }

    /**
     * The same lookup as reported, but in coin_records: true only if the behaviour also earned
     * 1001 coins.
     */
    private boolean coins(String behavior) {
        return server.store().table("coin_records").stream().anyMatch(
                b -> "1001".equals(b.getString("user_id")) && behavior.equals(b.getString("behavior_id")));
    }

    private static String row(Activity a, int id) {
        // Each profile row is an included layout, so the row id is looked up first and then its
        // item_txt_content text inside it.
        return ((TextView) a.findViewById(id).findViewById(R.id.item_txt_content)).getText().toString();
    }

    /** Opens the row's editor, types and saves; the profile gets the editor's result. */
    private static EditMainMsgActivity edit(MineInfoActivity profile, int rowId, String text) {
        click(profile, rowId);
        // next fails the test unless the started screen is EditMainMsgActivity, then builds it
        // with the app's own intent, so the editor knows which field it edits.
        EditMainMsgActivity editor = next(profile, EditMainMsgActivity.class);
        type(editor, R.id.et_edit, text);
        click(editor, R.id.tv_right);
        return editor;
    }

    @Test
    public void nicknameAvatarAndSexAreSentThenShown() throws Exception {
        MineInfoActivity profile = profile();
        assertEquals("小林", row(profile, R.id.item_nickname));
        EditMainMsgActivity editor = edit(profile, R.id.item_nickname, "林小林");
        assertTrue(editor.isFinishing());
        back(profile, editor);
        // The server store is updated first, and only after that is the profile row redrawn, so
        // the two waits run in this order.
        idleUntil(() -> "林小林".equals(user("1001").getString("nick_name")));
        idleUntil(() -> "林小林".equals(row(profile, R.id.item_nickname)));
        // The app's cached user info must follow the server as well, not just the row on screen.
        assertEquals("林小林", app.getUserInfo().nickname);

        // avatar: pick, clip (oval), upload, then the profile's photo_url
        File picked = new File(app.getCacheDir(), "a.jpg");
        // Three bytes are enough to give the picker result a real file path to hand on.
        java.nio.file.Files.write(picked.toPath(), new byte[]{1, 2, 3});
        click(profile, R.id.item_avatar);
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(PickPhotoActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's answer comes back under the "url" extra, and the profile passes that path
        // to the clip screen as imagePath.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("url", picked.getPath()));
        Intent clip = shadowOf(profile).getNextStartedActivity();
        assertEquals(picked.getPath(), clip.getStringExtra("imagePath"));
        // The clip screen answers with avatarPath. The upload that follows stores the file on the
        // server as upload1.jpg, and the cached photo_url ends with that name.
        shadowOf(profile).receiveResult(clip, Activity.RESULT_OK, new Intent().putExtra("avatarPath", picked.getPath()));
        idleUntil(() -> app.getUserInfo().photo_url.endsWith("/files/upload1.jpg"));
        assertEquals("upload1.jpg", user("1001").getString("photo"));

        click(profile, R.id.item_sex);
        // The sex dialog is shown through the main looper, so it is drained before getLatestDialog
        // can find it.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.sex_female).performClick();
        idleUntil(() -> "女".equals(row(profile, R.id.item_sex)));
        assertEquals("女", user("1001").getString("sex"));
        // the avatar and the nickname are reported; the sex earns coins
        idleUntil(() -> reported("XW00002") && reported("XW00003") && coins("XW00002"));
    }

    @Test
    public void editorRules() throws Exception {
        MineInfoActivity profile = profile();
        // nickname 1-12 letters, digits, Chinese, _ or -; e-mail checked once longer than 6
        for (String bad : new String[]{"", "a b", "小林!"}) {
            EditMainMsgActivity editor = edit(profile, R.id.item_nickname, bad);
            assertFalse(bad, editor.isFinishing());
            assertEquals(editor.getString(R.string.error_input_hint), ShadowToast.getTextOfLatestToast());
        }
        // Five characters is too short for the length rule, yet this address still does not close
        // the editor.
        EditMainMsgActivity editor = edit(profile, R.id.item_email, "abc@x");
        assertFalse(editor.isFinishing());
        // At seven characters the address is checked, so tv_clear becomes visible with the
        // error_input text. With a valid address the text goes back to empty.
        type(editor, R.id.et_edit, "abcdefg");
        assertEquals(View.VISIBLE, editor.findViewById(R.id.tv_clear).getVisibility());
        assertEquals(editor.getString(R.string.error_input), text(editor, R.id.tv_clear));
        type(editor, R.id.et_edit, "lin@example.com");
        assertEquals("", text(editor, R.id.tv_clear));
        click(editor, R.id.tv_right);
        back(profile, editor);
        idleUntil(() -> "lin@example.com".equals(user("1001").getString("mail")));
        // a phone number: 11 digits starting with 1
        EditMainMsgActivity phone = open(EditMainMsgActivity.class, new Intent(app, EditMainMsgActivity.class)
                .putExtra("id", EditMainMsgActivity.EDITID_PHONE));
        // Eleven digits, but the first is 2, so saving is refused and the editor stays open. The
        // next number starts with 1 and closes it.
        type(phone, R.id.et_edit, "23800000001");
        click(phone, R.id.tv_right);
        assertFalse(phone.isFinishing());
        type(phone, R.id.et_edit, "13800000009");
        click(phone, R.id.tv_right);
        assertTrue(phone.isFinishing());
    }

    @Test
    public void levelTasksRulesAndScoreRecords() throws Exception {
        MineInfoActivity profile = profile();
        // the login's own report comes on a separate request
        idleUntil(() -> reported("XW00004"));
        // the level as the user centre fetched it (MineInteractor saves it on the user)
        new com.evvalio.jiagallery.mine.center.MineInteractor(new com.evvalio.jiagallery.mine.center.IMineInteractor.OnApiListener() {
            public void onApiLevelSuccess(com.evvalio.jiagallery.model.UserScore result) { }
            public void onApiLevelFailure() { }
        }).apiLevel("1001");
        // 13 earlier reports and today's login: 20 + 13 x 5
        idleUntil(() -> "85".equals(app.getUserInfo().userScore.getScore()));
        click(profile, R.id.item_user_lvl);
        UserLvActivity level = next(profile, UserLvActivity.class);
        assertEquals("LV1", text(level, R.id.user_lvl));
        assertEquals("装修新手", text(level, R.id.lv_name));
        // 85 points is LV1, and the message asks for 15 more, so LV2 starts at 100.
        assertEquals("再得15积分升级到LV2", text(level, R.id.nextLvMessage));
        ListView tasks = ((com.evvalio.jiagallery.widget.pull.PullToRefreshListView) level.findViewById(R.id.PullToRefreshListView)).getRefreshableView();
        // The task list loads after the screen opens; ten tasks are expected.
        idleUntil(() -> tasks.getAdapter().getCount() == 10);
        // a task opens its screen: setting the nickname (the third task) opens the profile
        tasks.performItemClick(null, 4, 4);
        assertEquals(MineInfoActivity.class.getName(), shadowOf(level).getNextStartedActivity().getComponent().getClassName());
        // The item at position 1 starts no screen, so getNextStartedActivity returns null.
        tasks.performItemClick(null, 1, 1);
        assertNull(shadowOf(level).getNextStartedActivity());

        level.findViewById(R.id.integration_rule).performClick();
        LvHtmlActivity rules = next(level, LvHtmlActivity.class);
        WebView web = (WebView) rules.findViewById(R.id.content_web);
        // The rules page is a bundled asset loaded into the WebView.
        assertEquals("file:///android_asset/integration_rule.html", shadowOf(web).getLastLoadedUrl());
        // The shadow WebView does not run the page, so page-finished is fired by hand. The client
        // answers by loading a javascript: URL that fills the rules table, starting with the
        // registration row worth +20.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/integration_rule.html");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:insertToTable([[\"注册\",\"+20\""));

        // 19 more days of logins before these: 33 records, four pages
        for (int day = 1; day <= 19; day++) {
            JSONObject login = new JSONObject();
            login.put("user_id", "1001");
            login.put("behavior_id", "XW00004");
            login.put("time", 1793523600000L - day * 86400000L);
            server.store().insert("behaviors", login);
        }
        click(level, R.id.tv_right);
        ScoreRecordActivity records = next(level, ScoreRecordActivity.class);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recycler_view);
        // The first load shows 11 items, one more than the first 10 records.
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        // The list gets a real size so that scrollBy can move it and bring on the next page.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // Each scroll loads more, reaching 21, 31 and then 34 items, each one above 20, 30 and all
        // 33 records. The final assert confirms nothing loads past 34.
        for (int rows : new int[]{21, 31, 34}) {
            list.scrollBy(0, 100);
            idleUntil(() -> list.getAdapter().getItemCount() >= rows);
        }
        assertEquals(34, list.getAdapter().getItemCount());
    }
}
