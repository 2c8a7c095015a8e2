/*
 * Opens CommentActivity on entry 5001, whose comments table holds two rows, and checks replying,
 * deleting one's own comment and the login gate against that table. open() waits until both rows
 * are listed, so every test starts from a loaded list. comments() reads the store's table on each
 * call, so a check always sees the state after the last request.
 */
package com.evvalio.jiagallery.comment;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.AppTestBase;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import static com.evvalio.jiagallery.CasesUi.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Comments on a diary entry: list, reply, delete one's own, and the login gate. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CommentTest extends AppTestBase {

    private CommentActivity open() throws Exception {
        // Every test here depends on exactly two rows being listed; if the store's comments
        // change, the wait in open() never ends.
        CommentActivity a = Robolectric.buildActivity(CommentActivity.class,
                CommentActivity.getCommentIntent(app, "5001", "6", "我家的老房翻新")).setup().get();
        idleUntil(() -> list(a).getAdapter().getCount() == 2);
        return a;
    }

    private static ListView list(Activity a) {
        // R.id.lv_comment must stay a ListView, because performItemClick is called on it.
        return (ListView) a.findViewById(R.id.lv_comment);
    }

    private List<JSONObject> comments() {
        return server.store().table("comments");
    }

    @Test
    public void replyToACommentIsSentAndListed() throws Exception {
        login(app, "1001", "13800000001");
        CommentActivity a = open();
        // newest first: 王设计's comment, then 陈设计's
        list(a).performItemClick(null, 0, 0);
        EditText input = (EditText) a.findViewById(R.id.et_comment);
        // Tapping a row turns the input into a reply, and the hint names that comment's author.
        assertEquals("回复王设计：", input.getHint().toString());
        View send = a.findViewById(R.id.btn_send);
        // With an empty input the send button stays disabled.
        assertFalse(send.isEnabled());
        input.setText("谢谢提醒");
        send.performClick();
        // A third row appears only once the server accepts the reply.
        idleUntil(() -> list(a).getAdapter().getCount() == 3);
        // The newest comment is the last row in the table.
        JSONObject sent = comments().get(comments().size() - 1);
        assertEquals("1001", sent.getString("sender_id"));
        // The receiver 1003 and the parent 8002 come from the tapped comment, not from the entry.
        assertEquals("1003", sent.getString("receiver_id"));
        assertEquals("8002", sent.getString("parent_id"));
        assertEquals("谢谢提醒", sent.getString("content"));
        // A successful send clears the input.
        assertEquals("", input.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void ownCommentIsDeleted() throws Exception {
        login(app, "1002", "13800000002");
        CommentActivity a = open();
        // 陈设计's own comment is the second row: tapping it offers copy and delete
        list(a).performItemClick(null, 1, 1);
        // The copy/delete menu is a popup window, so it is reached through the shadow application
        // and not through the activity's views.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.delete_tv).performClick();
        idleUntil(() -> list(a).getAdapter().getCount() == 1);
        assertEquals(1, comments().size());
        // Only 8002 is left, so the deleted comment was the other one, the second row.
        assertEquals("8002", comments().get(0).getString("id"));
    }

    @Test
    public void sendingNeedsLogin() throws Exception {
        // No login first, so sending has to be refused.
        CommentActivity a = open();
        ((EditText) a.findViewById(R.id.et_comment)).setText("你好");
        a.findViewById(R.id.btn_send).performClick();
        // The tap starts LoginActivity instead of sending anything.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The table keeps its two rows, so no request was made.
        assertEquals(2, comments().size());
    }
}
