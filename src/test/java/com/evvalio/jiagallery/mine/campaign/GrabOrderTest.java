/*
 * Logs in as designer 1002 and checks the behaviour report and the coins the login earns, and that
 * the designer's city is 上海. Then the test opens the grab-order centre with a campaign open all
 * day and a bid in another city. It grabs the one bid shown in the designer's city and reads the
 * campaign history and its summaries. Two further tests refuse order 8002, once with a typed
 * reason under the third choice and once with a preset reason, and read the stored status and
 * reason back from the server.
 */
package com.evvalio.jiagallery.mine.campaign;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.CasesUi;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.account.AccountTestBase;
import com.evvalio.jiagallery.mine.order.RefuseReasonActivity;
import com.evvalio.jiagallery.utils.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.evvalio.jiagallery.CasesUi.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A designer's login (its behaviour report and coins), the grab-order centre of the designer's
 * city, the campaign history and refusing an order with a reason.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GrabOrderTest extends AccountTestBase {

    /**
     * A shortcut to a table of the fake server's store; the lists it returns are read live, so
     * polls see new rows.
     */
    private List<JSONObject> table(String name) {
        return server.store().table(name);
    }

    @Test
    public void designerLoginEarnsCoinsAndGrabsInItsCity() throws Exception {
        login("13800000002", "123456");
        // The login report and its coin record arrive in the background, so both tables are polled
        // until each holds a row.
        idleUntil(() -> !table("behaviors").isEmpty() && !table("coin_records").isEmpty());
        assertEquals("XW00004", table("behaviors").get(0).getString("behavior_id"));
        // A single login report is worth 5 coins here.
        assertEquals(5, user("1002").getIntValue("coins"));
        assertEquals("上海", app.getUserInfo().designer.getCity());

        // a campaign all day, and a free bid in 北京 beside 上海's 8003
        table("grab_campaigns").get(0).fluentPut("begin", "00:00").put("end", "24:00");
        // A second bid, from 北京, is added beside the existing one to show that the centre filters
        // by the designer's city.
        JSONObject bid = new JSONObject().fluentPut("city", "北京").fluentPut("nick_name", "赵先生");
        server.store().insert("reservations", bid.fluentPut("created", System.currentTimeMillis()));
        SnatchBidCenterActivity centre = open(SnatchBidCenterActivity.class, SnatchBidCenterActivity.getStartIntent(app));
        idleUntil(() -> centre.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) centre.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        layout(centre);
        RecyclerView list = centre.findViewById(R.id.recycler_view);
        // Only one row is listed, and its region text is 上海, so the 北京 bid is left out.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(centre.getString(R.string.region_format, "上海"), CasesUi.text(list.getChildAt(0), R.id.text_view_2));
        list.getChildAt(0).findViewById(R.id.row_button).performClick();
        // The grab button asks for confirmation through a dialog held by DialogUtils, which shows
        // later, so the test waits for it.
        idleUntil(() -> DialogUtils.getDialog() != null && DialogUtils.getDialog().isShowing());
        DialogUtils.getDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !table("grab_records").isEmpty());
        // Confirming writes a grab record for 8003, the 上海 bid.
        assertEquals("8003", table("grab_records").get(0).getString("bid_id"));

        // the history: today's campaign offered both bids and one was taken; 8003 came in on an earlier day
        centre.findViewById(R.id.button_1).performClick();
        // The history screen is built from the intent the centre started, so it gets the centre's
        // own extras.
        SnatchBidHistoryListActivity history = open(SnatchBidHistoryListActivity.class, shadowOf(centre).getNextStartedActivity());
        RecyclerView rows = history.findViewById(R.id.recycler_view);
        idleUntil(() -> rows.getAdapter().getItemCount() >= 3);
        layout(history);
        List<String> campaigns = new ArrayList<>();
        // Only rows whose rowSubText is visible are read: the campaign summary lines. Rows that
        // hide it are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.rowSubText).getVisibility() == View.VISIBLE) {
                campaigns.add(CasesUi.text(rows.getChildAt(i), R.id.rowSubText));
            }
        }
        assertEquals(Arrays.asList("共2个订单，其中1个被抢走", "共1个订单，其中0个被抢走"), campaigns);
        // the rules button's page answers
        click(centre, R.id.tv_right);
        // The rules button starts a screen with a "url" extra, and page checks that this address
        // answers.
        page(shadowOf(centre).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void refusedOrderKeepsTheReason() throws Exception {
        login("13800000002", "123456");
        // Opens the refuse screen for order 8002. The reasons are then fetched, and the test waits
        // until all three radio buttons exist.
        RefuseReasonActivity a = open(RefuseReasonActivity.class, RefuseReasonActivity.getStartIntent(app, 8002, 1));
        RadioGroup group = a.findViewById(R.id.radio_group);
        idleUntil(() -> group.getChildCount() == 3);
        ((RadioButton) group.getChildAt(2)).setChecked(true);
        type(a, R.id.edit_text_view, "业主换了城市");
        // Sending with the third choice and a typed text closes the screen. The order is stored
        // with status 4 and the typed text as its reason.
        click(a, R.id.button_1);
        idleUntil(a::isFinishing);
        assertEquals(4, server.store().find("reservations", "8002").getIntValue("order_status"));
        assertEquals("业主换了城市", server.store().find("reservations", "8002").getString("refuse_reason"));
    }

    @Test
    public void presetReasonAfterEmptyOthersRefusesTheOrder() throws Exception {
        login("13800000002", "123456");
        RefuseReasonActivity a = open(RefuseReasonActivity.class, RefuseReasonActivity.getStartIntent(app, 8002, 1));
        RadioGroup group = a.findViewById(R.id.radio_group);
        idleUntil(() -> group.getChildCount() == 3);
        ((RadioButton) group.getChildAt(2)).setChecked(true);
        // With the third choice checked and nothing typed, the send button is disabled.
        assertFalse(a.findViewById(R.id.button_1).isEnabled());
        RadioButton preset = (RadioButton) group.getChildAt(1);
        preset.setChecked(true);
        // Switching to a preset choice enables sending without any text, and the stored reason is
        // that button's label.
        assertTrue(a.findViewById(R.id.button_1).isEnabled());
        click(a, R.id.button_1);
        idleUntil(a::isFinishing);
        assertEquals(4, server.store().find("reservations", "8002").getIntValue("order_status"));
        assertEquals(preset.getText().toString(), server.store().find("reservations", "8002").getString("refuse_reason"));
    }
}
