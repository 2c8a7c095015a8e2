/*
 * Tests the feedback list, the form that sends feedback with pictures, and the thank-you dialog
 * that follows, all as user 1001. The list starts the form for a result; the form uploads any
 * picked pictures, stores a feedback row whose image urls point at the server's upload path, shows
 * the dialog, and finishes with RESULT_OK, which the test hands back so the list reloads. The
 * dialog's buttons depend on whether a QQ launcher activity is installed, so the second test
 * registers one with the shadow package manager before opening the form.
 */
package com.evvalio.jiagallery.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.AppTestBase;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.pull.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.evvalio.jiagallery.CasesUi.layout;
import static com.evvalio.jiagallery.CasesUi.login;
import static com.evvalio.jiagallery.CasesUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feedback list and sending feedback with pictures, then the QQ group dialog. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedbackTest extends AppTestBase {

    /**
     * Every test runs as user 1001, whose id is checked on the stored feedback row.
     */
    @Before
    public void loggedIn() {
        login(app, "1001", "13800000001");
    }

    /**
     * The server seeds two feedback rows, so one send makes the size 3 and puts the new row at
     * index 2.
     */
    private List<JSONObject> feedbacks() {
        return server.store().table("feedbacks");
    }

    private static RecyclerView list(Activity a) {
        // Laid out on each call so the RecyclerView inside the pull-to-refresh wrapper has its
        // current children attached.
        layout(a);
        return ((PullToRefreshRecyclerView) a.findViewById(R.id.recyclerView)).getRefreshableView();
    }

    /** Opens the list as the settings screen does, then its "new feedback" button. */
    private SendFeedbackActivity openForm(FeedbackActivity list) {
        list.findViewById(R.id.feed_back_list).findViewById(R.id.publish_button).performClick();
        // The form is started for a result, which is what lets the list reload when the form
        // answers RESULT_OK.
        Intent form = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(SendFeedbackActivity.class.getName(), form.getComponent().getClassName());
        return Robolectric.buildActivity(SendFeedbackActivity.class, form).setup().get();
    }

    private FeedbackActivity openList() throws Exception {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class, new Intent(app, FeedbackActivity.class)).setup().get();
        // The list view is shown only after the first page has loaded, so waiting on its
        // visibility waits for the data.
        idleUntil(() -> a.findViewById(R.id.feed_back_list).getVisibility() == View.VISIBLE);
        return a;
    }

    private AlertDialog resultDialog() throws Exception {
        // Both conditions are checked because the latest dialog may be of another kind or not yet
        // shown.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void sentFeedbackWithPicturesIsListed() throws Exception {
        FeedbackActivity a = openList();
        // newest first: the official reply, then the user's question
        assertEquals(2, list(a).getAdapter().getItemCount());
        assertEquals("谢谢建议，下个版本会加上阶段筛选。", text(list(a).getChildAt(0), R.id.text_content));
        assertEquals("日记能不能按装修阶段筛选？", text(list(a).getChildAt(1), R.id.text_content));

        SendFeedbackActivity form = openForm(a);
        ((EditText) form.findViewById(R.id.content)).setText("希望灵感图能按颜色筛选");
        // the add cell opens the picker for the free places; it answers two pictures
        GridView grid = (GridView) form.findViewById(R.id.gridview);
        layout(form);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // maxCount is the number of free places; with 4 free and two pictures answered, the
        // counter reads "2/4".
        assertEquals(4, pick.getIntExtra("maxCount", 0));
        ArrayList<String> picked = new ArrayList<>();
        // The picked files get three bytes each so they exist on disk when the form uploads them.
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File f = new File(app.getCacheDir(), name);
            java.nio.file.Files.write(f.toPath(), new byte[]{1, 2, 3});
            picked.add(f.getPath());
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("urlList", picked));
        assertEquals("2/4", text(form.getWindow().getDecorView(), R.id.image_count));

        form.findViewById(R.id.tv_right).performClick();
        idleUntil(() -> feedbacks().size() == 3);
        JSONObject sent = feedbacks().get(2);
        assertEquals("1001", sent.getString("user_id"));
        assertEquals("小林", sent.getString("user_name"));
        assertEquals("希望灵感图能按颜色筛选", sent.getString("content"));
        JSONArray images = sent.getJSONArray("images");
        assertEquals(2, images.size());
        // The url shows the pictures were uploaded to the server before the feedback row was
        // written.
        assertTrue(images.getJSONObject(0).getString("url").startsWith(server.url() + "/files/upload"));

        // the thanks show the QQ group; without QQ on the phone one button closes the form
        AlertDialog thanks = resultDialog();
        assertTrue(text(thanks.getWindow().getDecorView(), R.id.text_content).contains("512345678"));
        assertEquals("我知道了", text(thanks.getWindow().getDecorView(), R.id.btn_right));
        thanks.findViewById(R.id.btn_right).performClick();
        // Closing through this button finishes the form with RESULT_OK, the result the list needs
        // in order to reload.
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // back on the list, it reloads from the first page
        shadowOf(a).receiveResult(new Intent(a, SendFeedbackActivity.class), Activity.RESULT_OK, null);
        // The result is delivered by hand with an intent built to match the one the list started;
        // after the reload there are three rows with the new feedback first.
        idleUntil(() -> list(a).getAdapter().getItemCount() == 3);
        assertEquals("希望灵感图能按颜色筛选", text(list(a).getChildAt(0), R.id.text_content));
        View second = list(a).getChildAt(0).findViewById(R.id.image_content_2);
        // The second picture slot is shown because two pictures were sent with this feedback.
        assertEquals(View.VISIBLE, second.getVisibility());
        // a picture opens the full-size pager on it
        second.performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow() instanceof ShowFullSizeImagePW);
    }

    @Test
    public void feedbackNeedsFiveCharactersAndOffersToJoinTheQQGroup() throws Exception {
        // QQ is on the phone
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.SplashActivity");
        // An activity plus a MAIN/LAUNCHER intent filter is what makes the QQ app appear installed
        // to the package manager.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, launcher);

        SendFeedbackActivity form = openForm(openList());
        EditText content = (EditText) form.findViewById(R.id.content);
        View submit = form.findViewById(R.id.tv_right);
        // Each of these keeps the button disabled: empty, four characters, and the same four
        // padded with spaces to eight, so the spaces do not count; five characters enable it.
        for (String tooShort : new String[]{"", "好用好用", "  好用好用  "}) {
            content.setText(tooShort);
            assertFalse(tooShort, submit.isEnabled());
        }
        content.setText("好用好用！");
        assertTrue(submit.isEnabled());
        submit.performClick();
        idleUntil(() -> feedbacks().size() == 3);
        // A send without pictures still stores an images array, of size 0.
        assertEquals(0, feedbacks().get(2).getJSONArray("images").size());

        AlertDialog thanks = resultDialog();
        // With QQ present the right button offers to join the group and the left one is shown;
        // clicking the right one still closes both the dialog and the form.
        assertEquals("加入QQ群", text(thanks.getWindow().getDecorView(), R.id.btn_right));
        assertEquals(View.VISIBLE, thanks.findViewById(R.id.btn_left).getVisibility());
        thanks.findViewById(R.id.btn_right).performClick();
        assertFalse(thanks.isShowing());
        assertTrue(form.isFinishing());
    }
}
