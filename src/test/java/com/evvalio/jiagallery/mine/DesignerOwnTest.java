package com.evvalio.jiagallery.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.account.AccountTestBase;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.mine.designer.DesignerInfoActivity;
import com.evvalio.jiagallery.mine.score.MyScoreActivity;
import com.evvalio.jiagallery.mine.score.ScoreDetailActivity;
import com.evvalio.jiagallery.mine.works.MyWorksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D2-D5, D12-D14: a designer's own pages, opened with the intents the user centre builds. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DesignerOwnTest extends AccountTestBase {

    private Intent request;

    /** Opens the screen that the caller started for a result, as Android would. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(type, request).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private void back(Activity from, Activity done) {
        assertTrue(done.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static String row(Activity a, int row) {
        return ((TextView) a.findViewById(row).findViewById(R.id.rowContent)).getText().toString();
    }

    private JSONObject designer() {
        return server.store().find("designers", "1002");
    }

    @Test
    public void profileEdits() throws Exception {
        login("13800000002", "123456");
        DesignerInfoActivity info = open(DesignerInfoActivity.class, new Intent(app, DesignerInfoActivity.class));
        assertEquals("[陈设计]", row(info, R.id.item_nickname));
        assertEquals("¥ 100 ~ 200/㎡", row(info, R.id.item_fee));
        assertEquals(View.VISIBLE, info.findViewById(R.id.item_remote_fee).getVisibility());

        click(info, R.id.item_fee);
        DesignFeeActivity fee = next(info, DesignFeeActivity.class);
        type(fee, R.id.minFeeEdit, "300");
        type(fee, R.id.maxFeeEdit, "500");
        click(fee, R.id.tv_right);
        back(info, fee);
        idleUntil(() -> "¥ 300 ~ 500/㎡".equals(row(info, R.id.item_fee)));
        assertEquals("500", designer().getString("max_design_fee"));

        click(info, R.id.item_idea);
        EditMinorMsgActivity idea = next(info, EditMinorMsgActivity.class);
        type(idea, R.id.et, "光线第一");
        click(idea, R.id.tv_right);
        back(info, idea);
        idleUntil(() -> info.findViewById(R.id.item_idea).findViewById(R.id.rowIcon).isEnabled());

        click(info, R.id.item_nickname);
        EditMainMsgActivity name = next(info, EditMainMsgActivity.class);
        type(name, R.id.et_edit, "陈设计师");
        click(name, R.id.tv_right);
        back(info, name);
        idleUntil(() -> "[陈设计师]".equals(row(info, R.id.item_nickname)));

        DesignerActivity page = open(DesignerActivity.class, DesignerActivity.getStartIntent(app, 1002));
        idleUntil(() -> text(page, R.id.design_concept).contains("光线第一"));
        assertTrue(text(page, R.id.design_fee).contains("300~500"));
        assertEquals("陈设计师", designer().getString("account_name"));
    }
}
