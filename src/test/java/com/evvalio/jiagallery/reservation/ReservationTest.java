/*
 * Robolectric tests of the reservation forms: the free design reservation and its phone check, the
 * improve-info screen with its success page, a reservation of a named designer (known or unknown
 * to the server), and the fund guarantee. Each test fills rows with type, submits, and waits for
 * either a started activity or a change in server.store(). It then reads the newest row of
 * "reservations" through lastReservation. The @Before step sets 上海 as the user's city, so the
 * forms show it and submit it.
 */
package com.evvalio.jiagallery.reservation;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.evvalio.jiagallery.AppTestBase;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.utils.DialogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;

import static com.evvalio.jiagallery.CasesUi.login;
import static com.evvalio.jiagallery.CasesUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Free design reservation, improving it, the success page, a designer's reservation, fund guarantee. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReservationTest extends AppTestBase {

    @Before
    public void chooseCity() {
        // Runs before every test. The free form shows this city as "[ 上海 ]" and stores it as the
        // bid's city.
        JiaLocationManager.getInstance().setUserSelectCity("上海", app);
    }

    /** Types into a row's field as the user does: the field has the focus while the text changes. */
    static void type(View row, String value) {
        // Every form row keeps its EditText under the same id, so the lookup is scoped to the
        // given row.
        EditText edit = row.findViewById(R.id.item_txt_edit);
        edit.requestFocus();
        edit.setText(value);
    }

    private JSONObject lastReservation() {
        java.util.List<JSONObject> all = server.store().table("reservations");
        // Takes the most recently inserted row. On an empty table this would be all.get(-1), which
        // throws IndexOutOfBoundsException.
        return all.get(all.size() - 1);
    }

    @Test
    public void freeReservationIsSubmittedAndAsksForMore() throws Exception {
        ReservationFillInActivity a = Robolectric.buildActivity(ReservationFillInActivity.class,
                ReservationFillInActivity.getStartIntent(app)).setup().get();
        View root = a.getWindow().getDecorView();
        // The daily count is filled once the page's data has loaded, so typing starts on a loaded
        // form.
        idleUntil(() -> text(root, R.id.daily_count).length() > 0);
        assertEquals("[ 上海 ]", text(root.findViewById(R.id.view3), R.id.rowSubText));
        // view1 holds the name and view2 holds the phone. Both are typed in before submit is
        // checked.
        type(root.findViewById(R.id.view1), "李先生");
        type(root.findViewById(R.id.view2), "13900000009");
        View submit = root.findViewById(R.id.submit_btn);
        assertTrue(submit.isEnabled());
        submit.performClick();
        // peek leaves the intent queued for getNextStartedActivity below.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImproveInfoActivity.class.getName(), next.getComponent().getClassName());
        JSONObject bid = lastReservation();
        // The improve screen receives the id of the bid just stored, so that its extra fields are
        // saved onto that bid.
        assertEquals(bid.getString("id"), next.getStringExtra(ImproveInfoActivity.EXTRA_BID_ID));
        assertEquals("李先生", bid.getString("nick_name"));
        assertEquals("13900000009", bid.getString("phone"));
        assertEquals("上海", bid.getString("city"));
    }

    @Test
    public void wrongPhoneKeepsSubmitOff() throws Exception {
        ReservationFillInActivity a = Robolectric.buildActivity(ReservationFillInActivity.class,
                ReservationFillInActivity.getStartIntent(app)).setup().get();
        View root = a.getWindow().getDecorView();
        idleUntil(() -> text(root, R.id.daily_count).length() > 0);
        // The number has eleven digits yet is expected to be rejected, so the check is about more
        // than length.
        type(root.findViewById(R.id.view2), "12345678901");
        // Focus leaves the phone field before the reminder and the button state are checked.
        root.findViewById(R.id.main_layout).requestFocus();
        assertFalse(root.findViewById(R.id.submit_btn).isEnabled());
        assertEquals("手机号码格式不正确", text(root, R.id.reminder_text));
    }

    @Test
    public void improvedInfoIsSavedAndTheSuccessPageRecommends() throws Exception {
        JSONObject bid = new JSONObject();
        bid.put("phone", "13900000009");
        bid.put("city", "上海");
        // Later assertions read this same object, so the store must give it an id on insert and
        // update it in place when the screen saves.
        server.store().insert("reservations", bid);
        // An empty list of time labels.
        ArrayList<ReservationInfoResult.TimeLabel> times = new ArrayList<>();
        ImproveInfoActivity a = Robolectric.buildActivity(ImproveInfoActivity.class, ImproveInfoActivity.getStartIntent(app,
                new String[]{"5万以下", "5-10万"}, times, bid.getString("id"), null, null, null)).setup().get();
        View root = a.getWindow().getDecorView();
        type(root.findViewById(R.id.area_layout), "120");
        // Selects index 1, "5-10万", just as the budget picker's callback would.
        a.OnItemSelected("Budget", 1);
        root.findViewById(R.id.submit_btn).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The typed "120" is stored with the unit appended, as "120㎡".
        assertEquals("120㎡", bid.getString("area"));
        assertEquals("5-10万", bid.getString("budget"));

        Intent next = shadowOf(a).getNextStartedActivity();
        ReservationSuccessActivity success = Robolectric.buildActivity(ReservationSuccessActivity.class, next).setup().get();
        android.support.v7.widget.RecyclerView list = success.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // The success page lists three recommendations.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("感谢您补充的信息，我们将尽快与您联系", text(success.getWindow().getDecorView(), R.id.text1));
    }

    @Test
    public void designerReservationNamesTheDesigner() throws Exception {
        login(app, "1001", "13800000001");
        DesignReservationActivity a = Robolectric.buildActivity(DesignReservationActivity.class,
                DesignReservationActivity.getStartIntentFromDesignCase(app, "1002", "2001")).setup().get();
        View root = a.getWindow().getDecorView();
        idleUntil(() -> text(root, R.id.designer_info).length() > 0);
        assertEquals("陈设计 · 上海", text(root, R.id.designer_info));
        // There is no phone row for this reservation; the bid instead takes the logged-in user's
        // number, as asserted at the end.
        assertEquals(View.GONE, root.findViewById(R.id.view2).getVisibility());
        type(root.findViewById(R.id.view4), "90");
        a.OnItemSelected("Budget", 1);
        View submit = root.findViewById(R.id.submit_btn);
        assertTrue(submit.isEnabled());
        submit.performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);

        // The started screen receives the designer's display name.
        assertEquals("陈设计", shadowOf(a).getNextStartedActivity().getStringExtra("extra_designer_name"));
        JSONObject bid = lastReservation();
        assertEquals("1002", bid.getString("designer_id"));
        assertEquals("90㎡", bid.getString("area"));
        assertEquals("5-10万", bid.getString("budget"));
        // This is the number used at login, not a typed one.
        assertEquals("13800000001", bid.getString("phone"));
    }

    @Test
    public void fundGuaranteeIsApplied() throws Exception {
        login(app, "1001", "13800000001");
        FundGuaranteeActivity a = Robolectric.buildActivity(FundGuaranteeActivity.class,
                FundGuaranteeActivity.getStartIntent(app)).setup().get();
        View root = a.getWindow().getDecorView();
        idleUntil(() -> text(root, R.id.daily_count).length() > 0);
        assertEquals("资金保障", text(root, R.id.tv_title));
        root.findViewById(R.id.submit_btn).performClick();
        // The wait ends once the table has more than three rows. The newest row is the application
        // just submitted.
        idleUntil(() -> server.store().table("reservations").size() > 3);
        // The fund guarantee submits its bid with bid_type 4.
        assertEquals(4, lastReservation().getIntValue("bid_type"));
        // the success dialog's button closes the screen
        idleUntil(() -> DialogUtils.getDialog() != null);
        DialogUtils.getDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog finishes the activity, which is what the wait checks.
        idleUntil(a::isFinishing);
    }

    @Test
    public void reservationOfAnUnknownDesignerIsSubmitted() throws Exception {
        login(app, "1001", "13800000001");
        DesignReservationActivity a = Robolectric.buildActivity(DesignReservationActivity.class,
                DesignReservationActivity.getStartIntentFromDesignCase(app, "1999", "2001")).setup().get();
        View root = a.getWindow().getDecorView();
        idleUntil(() -> text(root.findViewById(R.id.view6), R.id.rowSubText).length() > 0);
        type(root.findViewById(R.id.view4), "90");
        a.OnItemSelected("Budget", 1);
        root.findViewById(R.id.submit_btn).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Even for an unknown designer, the submission leads to the success page, and the bid
        // keeps the id it was given.
        assertEquals(ReservationSuccessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1999", lastReservation().getString("designer_id"));
    }
}
