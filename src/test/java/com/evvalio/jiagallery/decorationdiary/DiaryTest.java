/*
 * Runs the diary screens end to end: reading diary 4001, its photo player and graduation photos,
 * one's own diary list, writing entries and diary info, the company page and the replies list.
 * Most tests log in as a user from the store, build an activity from the intent an app factory
 * method or a previous screen produced, and wait for asynchronous loads on screen text or on store
 * tables. Lookups by child index depend on the test laying out the list first and on the order of
 * the store's rows. One test swaps in a server handler that fails, to check the error path.
 */
package com.evvalio.jiagallery.decorationdiary;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.AppTestBase;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.reply.CommentReplyActivity;
import com.evvalio.jiagallery.decorationdiary.company.CompanyActivity;
import com.evvalio.jiagallery.decorationdiary.company.WorkModel;
import com.evvalio.jiagallery.decorationdiary.diarygraduationphoto.DiaryGraduationPhotoActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.DiaryListActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.MyDiaryActivity;
import com.evvalio.jiagallery.decorationdiary.diaryplay.DiaryPlayActivity;
import com.evvalio.jiagallery.decorationdiary.write.EditDiaryInfoActivity;
import com.evvalio.jiagallery.decorationdiary.write.StyleSelectActivity;
import com.evvalio.jiagallery.decorationdiary.write.WriteDiaryActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.pull.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import antistatic.spinnerwheel.WheelVerticalView;
import backend.BackendServer;

import java.util.ArrayList;
import java.util.List;

import static com.evvalio.jiagallery.CasesUi.layout;
import static com.evvalio.jiagallery.CasesUi.login;
import static com.evvalio.jiagallery.CasesUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading a diary, its photo player and graduation photos, one's own diary,
 * writing an entry, the decoration company and the replies to a user.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DiaryTest extends AppTestBase {

    /** The diary detail of 4001 as the home list opens it, loaded and laid out. */
    private DiaryListActivity openDiary() throws Exception {
        // The diary's id is passed as a string here, while the cover list in another test takes it
        // as an int.
        DiaryListActivity a = Robolectric.buildActivity(DiaryListActivity.class,
                DiaryListActivity.getStartIntent(app, "4001")).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.lv_diary);
        // cover, graduation photos, two entries
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        // RecyclerView children exist only after layout, and the tests read rows with getChildAt.
        layout(a);
        return a;
    }

    private List<JSONObject> table(String name) {
        // Reads the live table, so each call sees the latest writes.
        return server.store().table(name);
    }

    @Test
    public void diaryShowsItsEntriesAndIsCollectedAndLiked() throws Exception {
        login(app, "1001", "13800000001");
        DiaryListActivity a = openDiary();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.lv_diary);
        // Child 0 is the cover, holding the title, the city and layout line, and the designer.
        assertEquals("我家的老房翻新", text(list.getChildAt(0), R.id.tv_diary_title));
        assertEquals("上海 | 三居 / 现代", text(list.getChildAt(0), R.id.tv_diary_author_name));
        assertEquals("设计师：陈设计", text(list.getChildAt(0), R.id.text_view_2));
        // Child 2 is the first entry, with its stage and date.
        assertEquals("拆改阶段", text(list.getChildAt(2), R.id.tv_diary_stage));
        assertEquals("2016.03.08", text(list.getChildAt(2), R.id.tv_diary_date));
        // its first picture is 600x800
        assertEquals(800f / 600, list.getChildAt(2).findViewById(R.id.iv_diary_image).getLayoutParams().height
                / (float) (Util.getDeviceWidth(a) - Util.dip2px(a, 31)), 0.01f);
        // the stage drawer: overview, graduation photos, two stages
        assertEquals(4, ((ListView) a.findViewById(R.id.left_drawer)).getAdapter().getCount());

        a.findViewById(R.id.ibtn_collect).performClick();
        idleUntil(() -> "1".equals(text(a.getWindow().getDecorView(), R.id.tv_collect_count)));
        // Collecting the diary stores type "5" and the diary id.
        assertEquals("5", table("collects").get(0).getString("entity_type"));
        assertEquals("4001", table("collects").get(0).getString("entity_id"));

        // Laying out again after the count changes keeps child 2 bound to the first entry.
        layout(a);
        list.getChildAt(2).findViewById(R.id.customer_text_view_1).performClick();
        idleUntil(() -> !table("votes").isEmpty());
        // Liking an entry stores type "8" and the entry id 5001.
        assertEquals("8", table("votes").get(0).getString("entity_type"));
        assertEquals("5001", table("votes").get(0).getString("entity_id"));
    }

    @Test
    public void likingNeedsLogin() throws Exception {
        DiaryListActivity a = openDiary();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.lv_diary);
        // Not logged in, so the like opens the login screen and no vote is stored.
        list.getChildAt(2).findViewById(R.id.customer_text_view_1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(table("votes").isEmpty());
    }

    @Test
    public void photoPlayerPagesThePhotosAndCollects() throws Exception {
        login(app, "1001", "13800000001");
        DiaryListActivity detail = openDiary();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.lv_diary);
        // the second entry's photo is the third of the diary
        list.getChildAt(3).findViewById(R.id.iv_diary_image).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The controller is kept so that the player can be recreated below.
        ActivityController<DiaryPlayActivity> player = Robolectric.buildActivity(DiaryPlayActivity.class, next).setup();
        DiaryPlayActivity a = player.get();
        // The player opens on the tapped photo, the last of three.
        assertEquals("3/3", text(a.getWindow().getDecorView(), R.id.tv_title));
        a.findViewById(R.id.ibtn_collect).performClick();
        idleUntil(() -> "1".equals(text(a.getWindow().getDecorView(), R.id.tv_collect_count)));
        assertEquals("4001", table("collects").get(0).getString("entity_id"));
        // a recreated player (a turn of the screen) keeps the photos
        assertEquals("3/3", text(player.recreate().get().getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void graduationPhotosAreShownAndCollected() throws Exception {
        login(app, "1001", "13800000001");
        DiaryListActivity detail = openDiary();
        // Child 1 is the graduation-photo row; it holds two photos.
        ViewGroup photos = (ViewGroup) ((RecyclerView) detail.findViewById(R.id.lv_diary)).getChildAt(1)
                .findViewById(R.id.ll_graduation_photo);
        assertEquals(2, photos.getChildCount());
        // Tapping the second photo opens the viewer at 2/2.
        photos.getChildAt(1).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        DiaryGraduationPhotoActivity a = Robolectric.buildActivity(DiaryGraduationPhotoActivity.class, next).setup().get();
        assertEquals("毕业照（2/2）", text(a.getWindow().getDecorView(), R.id.tv_title));
        a.findViewById(R.id.tv_collect).performClick();
        idleUntil(() -> "1".equals(text(a.getWindow().getDecorView(), R.id.tv_collect)));
        // Graduation photos collect under the same type "5" as the diary itself.
        assertEquals("5", table("collects").get(0).getString("entity_type"));
    }

    @Test
    public void ownDiaryEntryIsDeleted() throws Exception {
        login(app, "1001", "13800000001");
        MyDiaryActivity a = Robolectric.buildActivity(MyDiaryActivity.class, MyDiaryActivity.getIntent(app)).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler_view);
        // the head and two entries, newest first
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        layout(a);
        assertEquals("我家的老房翻新", text(list.getChildAt(0), R.id.title));
        // The newest entry, 5002, is child 1, and its delete button is pressed.
        assertEquals("水电改造完成，插座位置按家具图重新排了一遍。", text(list.getChildAt(1), R.id.content));
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        // Deleting asks for confirmation in a dialog, and only the positive button sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // After the delete, find returns null for 5002.
        assertEquals(null, server.store().find("diary_entries", "5002"));
    }

    @Test
    public void entryIsWrittenFromMyDiary() throws Exception {
        login(app, "1001", "13800000001");
        MyDiaryActivity diary = Robolectric.buildActivity(MyDiaryActivity.class, MyDiaryActivity.getIntent(app)).setup().get();
        diary.findViewById(R.id.fab).performClick();
        // The write screen can start after an asynchronous step, so wait until its intent is
        // queued.
        idleUntil(() -> shadowOf(diary).peekNextStartedActivity() != null);
        Intent write = shadowOf(diary).getNextStartedActivity();
        WriteDiaryActivity a = Robolectric.buildActivity(WriteDiaryActivity.class, write).setup().get();
        EditText input = (EditText) a.findViewById(R.id.diary_input);
        View submit = a.findViewById(R.id.btn_right);
        input.setText("好");
        // A one-character text keeps submit disabled.
        assertFalse(submit.isEnabled());
        input.setText("油漆刷完了，颜色很满意");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The store held three entries, so the new one is the fourth, at index 3.
        idleUntil(() -> table("diary_entries").size() == 4);
        JSONObject entry = table("diary_entries").get(3);
        assertEquals("4001", entry.getString("diary_id"));
        assertEquals("油漆刷完了，颜色很满意", entry.getString("content"));

        // a failed request for the diary's stage still takes the progress down
        server.on("/user/diary/info/level", call -> new BackendServer.Reply(500, "text/plain", new byte[0]));
        // The same write intent is used again, now against the failing handler.
        Robolectric.buildActivity(WriteDiaryActivity.class, write).setup();
        // The progress dialog must close even though the request failed.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newDiaryInfoIsSavedAndItsFirstEntryOpens() throws Exception {
        login(app, "1002", "13800000002");
        // as MyDiaryActivity.navigateToWriteDairy opens it for a user without a diary
        EditDiaryInfoActivity a = Robolectric.buildActivity(EditDiaryInfoActivity.class,
                new Intent(app, EditDiaryInfoActivity.class)).setup().get();
        EditText title = (EditText) a.findViewById(R.id.diary_title).findViewById(R.id.edit);
        EditText area = (EditText) a.findViewById(R.id.diary_area).findViewById(R.id.edit);
        View submit = a.findViewById(R.id.btn_right);
        // Focus moves between fields on purpose: leaving the area field formats its text, as
        // checked at the end.
        title.requestFocus();
        title.setText("小两居的新家");
        area.requestFocus();
        area.setText("085");
        // house: 2室1厅1厨1卫 on the wheels, confirmed
        a.findViewById(R.id.diary_house).performClick();
        ViewGroup wheels = (ViewGroup) a.getPopWindow().getContentView().findViewById(R.id.wheels);
        // Only the even-indexed children of the wheels layout are cast to wheels; all four are set
        // to item 1.
        for (int i = 0; i < 4; i++) {
            ((WheelVerticalView) wheels.getChildAt(i * 2)).setCurrentItem(1);
        }
        // The house type takes effect only once the popup's positive button is pressed.
        a.getPopWindow().getContentView().findViewById(R.id.btn_positive).performClick();
        // the style picker returns 现代 and 中式, the city picker 杭州
        a.findViewById(R.id.diary_style).performClick();
        ArrayList<StyleSelectActivity.Item> styles = new ArrayList<>();
        for (String s : new String[]{"现代", "中式"}) {
            // Each item gets its list position, 0 then 1, as its constructor argument.
            StyleSelectActivity.Item item = new StyleSelectActivity.Item(styles.size());
            item.setTitle(s);
            styles.add(item);
        }
        // -1 is Activity.RESULT_OK; the result carries the chosen style items.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), -1,
                new Intent().putParcelableArrayListExtra(StyleSelectActivity.SELECT_ITEMS, styles));
        a.findViewById(R.id.diary_city).findViewById(R.id.msg).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), -1, new Intent().putExtra("city", "杭州"));
        // The styles are shown joined by "、" in brackets but stored joined by commas.
        assertEquals("[ 现代、中式 ]", text(a.findViewById(R.id.diary_style), R.id.msg));
        // an area with a leading zero is refused
        assertFalse(submit.isEnabled());
        area.requestFocus();
        area.setText("85");
        title.requestFocus();
        // Moving focus to the title turns 85 into "[ 85㎡ ]" while the stored area stays "85".
        assertEquals("[ 85㎡ ]", area.getText().toString());
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Two diaries existed, so the new one is the third, at index 2.
        idleUntil(() -> table("diaries").size() == 3);
        JSONObject diary = table("diaries").get(2);
        assertEquals("1002", diary.getString("user_id"));
        assertEquals("小两居的新家", diary.getString("title"));
        assertEquals("85", diary.getString("area"));
        assertEquals("杭州", diary.getString("city"));
        assertEquals("现代,中式", diary.getString("style"));
        assertEquals("2室1厅1厨1卫", diary.getString("house_type"));
        idleUntil(a::isFinishing);
        // a new diary goes on to its first entry
        Intent write = shadowOf(a).getNextStartedActivity();
        assertEquals(WriteDiaryActivity.class.getName(), write.getComponent().getClassName());
        // The new diary's numeric id goes to the write screen as an int extra; 0 would mean the
        // extra is missing.
        assertEquals(diary.getIntValue("id"), write.getIntExtra("diary_id", 0));
    }

    @Test
    public void companyShowsItsInfoAndWorks() throws Exception {
        Intent intent = new Intent(app, CompanyActivity.class).putExtra("company_id", "7101");
        CompanyActivity a = Robolectric.buildActivity(CompanyActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        // The company info loads asynchronously; wait until its name is filled.
        idleUntil(() -> text(root, R.id.company_name).length() > 0);
        assertEquals("匠心装饰 [上海]", text(root, R.id.company_name));
        assertEquals("36人预约", text(root, R.id.company_reservation));
        ListView works = ((PullToRefreshListView) a.findViewById(R.id.company_list)).getRefreshableView();
        // The adapter count includes the list's header and footer views, so rows have arrived only
        // when the count is larger than both together.
        idleUntil(() -> works.getAdapter().getCount() > works.getHeaderViewsCount() + works.getFooterViewsCount());
        // The first work sits right after the headers.
        assertEquals("北欧风两居室", ((WorkModel) works.getAdapter().getItem(works.getHeaderViewsCount())).getTitle());
        // a tap on the first work opens it
        works.performItemClick(null, works.getHeaderViewsCount(), 0);
        // The work's design case id is passed to the screen it opens.
        assertEquals("2001", shadowOf(a).getNextStartedActivity().getStringExtra("design_case_id"));
    }

    @Test
    public void repliesToMeAreListedAndMarkedRead() throws Exception {
        // The intent has the action set and the class set explicitly; the userId extra picks whose
        // replies are listed.
        Intent intent = new Intent("com.evvalio.jiagallery.action.REPLYIES").setClass(app, CommentReplyActivity.class)
                .putExtra("userId", "1001");
        CommentReplyActivity a = Robolectric.buildActivity(CommentReplyActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_to_refresh_listView)).getRefreshableView();
        // Loading the list also marks every comment read, which the loop checks.
        idleUntil(() -> list.getAdapter().getCount() >= 2);
        assertEquals("回复我的", ((TextView) a.findViewById(R.id.title_bar)).getText().toString());
        for (JSONObject c : table("comments")) {
            assertTrue(c.getBooleanValue("read"));
        }
    }

    @Test
    public void reservationButtonWaitsForADiary() throws Exception {
        // a diary the replacement does not have: no reply fills the screen
        DiaryListActivity a = Robolectric.buildActivity(DiaryListActivity.class,
                DiaryListActivity.getStartIntent(app, "4999")).setup().get();
        a.findViewById(R.id.button_1).performClick();
        // Without a diary, the reservation button starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
