/*
 * Drives the login screen's third-party buttons and a web page's WeChat authorisation under
 * Robolectric, then checks the rows the server's store kept. Each test runs with the system
 * property signin.account set to "lin", and the expected keys and open ids all end in that value.
 * The WeChat paths take one extra step: the activity start that the app queues is taken from the
 * shadow application and built as WXEntryActivity by hand, so that screen's code runs inside the
 * test.
 */
package com.evvalio.jiagallery.account;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.pro.wxapi.WXEntryActivity;
import com.selsavex.android.hybrid.core.component.auth.WeChatAuthActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Third-party login and a web page's WeChat authorisation, with a stand-in account named by the sign-in setting (signin.account). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ThirdPartySignInTest extends AccountTestBase {

    @Before
    public void signInAs() {
        // Both tests expect keys such as "qq_lin" and "wx_lin", so they depend on this value.
        System.setProperty("signin.account", "lin");
    }

    @After
    public void noAccount() {
        // System properties are JVM-wide, so clearing the property keeps it out of later tests run
        // in the same process.
        System.clearProperty("signin.account");
    }

    @Test
    public void eachThirdPartyLoginRegistersItsAccountThenLogsItIn() throws Exception {
        List<String> users = new ArrayList<>();
        // QQ is pressed first and last, so the fourth round signs in to an account that already
        // exists.
        for (int button : new int[]{R.id.qq_login, R.id.wb_login, R.id.wx_login, R.id.qq_login}) {
            LoginActivity login = open(LoginActivity.class, LoginActivity.getStartIntent(app));
            click(login, button);
            if (button == R.id.wx_login) {
                // WeChat login hands off by starting an activity; wait until that start is queued
                // before taking its intent.
                idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
                // Only create() is run on WXEntryActivity, which is enough here for it to finish
                // the WeChat login.
                Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).create();
            }
            // Each round waits until the app reports it is logged in, so the user id read on the
            // next line belongs to this round.
            idleUntil(app::getLoginStatus);
            users.add(app.getUserId_2());
            // Logging out sends the next round back to a signed-out login screen.
            app.loginOut();
            // a new account goes on to the role choice
            shadowOf(app).clearNextStartedActivities();
        }
        // three accounts registered by their openids; the second QQ sign-in logs the first one in
        assertEquals(users.get(0), users.get(3));
        // Four rounds with one repeated QQ account give 3 distinct user ids.
        assertEquals(3, new HashSet<>(users).size());
        StringBuilder keys = new StringBuilder();
        // If the second QQ sign-in had registered again, the table would hold four rows and this
        // string would gain a second "QQ qq_lin".
        for (JSONObject t : server.store().table("third_accounts")) {
            keys.append(t.getString("type")).append(' ').append(t.getString("key")).append(' ');
        }
        assertEquals("QQ qq_lin Sina wb_lin Weixin wx_lin ", keys.toString());
    }

    @Test
    public void weChatAuthOfWebPageSendsTheRedPacket() throws Exception {
        // The state key "reward7" goes through the authorisation and comes back as the red
        // packet's reward_id.
        Intent auth = new Intent(app, WeChatAuthActivity.class).putExtra(WeChatAuthActivity.EXTRAS_STATE_KEY, "reward7");
        Robolectric.buildActivity(WeChatAuthActivity.class, auth).setup();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).create();
        // The send is asynchronous, so wait for the first lottery_sends row before reading it.
        idleUntil(() -> !server.store().table("lottery_sends").isEmpty());
        JSONObject sent = server.store().table("lottery_sends").get(0);
        assertEquals("reward7 wx_lin", sent.getString("reward_id") + " " + sent.getString("open_id"));
    }
}
