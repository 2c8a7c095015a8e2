/*
 * Covers the login screens through the AccountTestBase helpers: password login and its refusals,
 * the QQ, Weibo and WeChat buttons coming back without a login, the role step before registering,
 * SMS registration and forgotten password leading to InitPasswordActivity, and the agreement
 * pages. Checks read both the user the app stored and the server store's users, sessions and
 * third_accounts tables. Activities started by one screen are opened by the test from the intent
 * that screen started.
 */
package com.evvalio.jiagallery.account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login.ProtocolActivity;
import com.evvalio.jiagallery.login2.ForgetPasswordActivity;
import com.evvalio.jiagallery.login2.InitPasswordActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.login2.RegisterActivity;
import com.evvalio.jiagallery.mine.role.RoleActivity;
import com.evvalio.jiagallery.pro.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in, third-party login, role, registering, forgotten and set password, agreement. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginJobsTest extends AccountTestBase {

    @Test
    public void passwordLoginKeepsUserAndSession() throws Exception {
        // The login helper returns once the screen finishes or shows its error, so a successful
        // login is already complete here.
        LoginActivity login = login("13800000001", "123456");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1001", app.getUserId_2());
        assertEquals("小林", app.getUserInfo().nickname);
        // The session the app kept maps to user 1001 in the server's sessions table, so it is the
        // one the server issued.
        assertEquals("1001", server.store().find("sessions", app.getSession()).getString("user_id"));
    }

    @Test
    public void loginRefusesBadInputWrongPasswordAndUnknownNumber() throws Exception {
        LoginActivity login = open(LoginActivity.class, LoginActivity.getStartIntent(app));
        type(login, R.id.input_password, "123456");
        // A number beginning with 12 keeps the login button disabled even with a valid password.
        type(login, R.id.input_mobile, "12800000001");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.input_mobile, "13800000001");
        // A 5-character password also keeps it disabled.
        type(login, R.id.input_password, "12345");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        login = login("13800000001", "654321");
        assertFalse(login.isFinishing());
        // The screen stays open with the server's error, and the button is back to 登录 once the
        // request ends.
        assertEquals("密码错误", text(login, R.id.text_error_message));
        assertEquals("登录", text(login, R.id.btn_login));
        login = login("13900000000", "123456");
        // An unregistered number gets its own message, and the app stays logged out.
        assertEquals("该手机号未注册", text(login, R.id.text_error_message));
        assertFalse(app.getLoginStatus());
    }

    @Test
    public void thirdPartyLoginsComeBackCancelledAndScreenStaysUsable() throws Exception {
        LoginActivity login = open(LoginActivity.class, LoginActivity.getStartIntent(app));
        // All three buttons are clicked in turn; only the WeChat one leads to a started activity
        // that the test follows.
        click(login, R.id.qq_login);
        click(login, R.id.wb_login);
        click(login, R.id.wx_login);
        ShadowLooper.idleMainLooper();
        // WeChat answers through WXEntryActivity, which hands the answer on as a broadcast
        Intent wx = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        // Only create is run, since that is enough for the entry activity to pass the answer on
        // and finish.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wx).create().get();
        ShadowLooper.idleMainLooper();
        assertTrue(entry.isFinishing());
        // No receiver for the multilogin action may stay registered after the WeChat answer is
        // handled.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            assertFalse("receiver left for the WeChat answer", w.getIntentFilter().hasAction("multilogin"));
        }

        assertFalse(login.isFinishing());
        assertFalse(app.getLoginStatus());
        assertTrue(server.store().table("third_accounts").isEmpty());
        type(login, R.id.input_mobile, "13800000001");
        type(login, R.id.input_password, "123456");
        // After all three attempts the screen still accepts a password login.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void registerAsksForRoleFirst() {
        LoginActivity login = open(LoginActivity.class, LoginActivity.getStartIntent(app));
        type(login, R.id.input_mobile, "13900000001");
        // Register with a mobile typed goes first to RoleActivity, started for a result.
        click(login, R.id.btn_register);
        ShadowActivity.IntentForResult forRole = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RoleActivity.class.getName(), forRole.intent.getComponent().getClassName());

        RoleActivity role = open(RoleActivity.class, forRole.intent);
        click(role, R.id.role_designer);
        assertTrue(role.isFinishing());
        // Robolectric does not route results between activities, so the role screen's result is
        // handed back to the login screen by hand.
        shadowOf(login).receiveResult(forRole.intent, shadowOf(role).getResultCode(), shadowOf(role).getResultIntent());

        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The chosen role and the typed mobile are passed on as extras to RegisterActivity.
        assertEquals(RoleActivity.ROLE_DESIGNER, register.getIntExtra("role", -1));
        assertEquals("13900000001", register.getStringExtra("mobile"));
    }

    @Test
    public void registerWithSmsCodeMakesUserAndGoesToSetPassword() throws Exception {
        // Opens with the mobile already filled in and role 0.
        RegisterActivity register = open(RegisterActivity.class, RegisterActivity.getStartIntent(app, "13900000001", 0));
        click(register, R.id.btn_get_validate_code);
        type(register, R.id.input_validate_code, smsCode("13900000001"));
        click(register, R.id.btn_next_step);
        idleUntil(register::isFinishing);

        // After the code is accepted, the screen finishes and starts InitPasswordActivity to set a
        // password.
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(InitPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The new user is stored locally, and the server's users row for that id carries the same
        // mobile.
        assertEquals("13900000001", app.getUserInfo().phone);
        assertEquals("13900000001", user(app.getUserId_2()).getString("mobile"));
    }

    @Test
    public void smsCodeScreensRefuseBadNumberMissingAgreementAndWrongCode() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, RegisterActivity.getStartIntent(app, "", 0));
        // A 10-digit number keeps the get-code button disabled.
        type(register, R.id.input_mobile, "1390000000");
        assertFalse(register.findViewById(R.id.btn_get_validate_code).isEnabled());
        type(register, R.id.input_mobile, "13900000001");
        click(register, R.id.btn_get_validate_code);
        smsCode("13900000001");
        // the code's own reply, before the wrong code's
        idleUntil(() -> text(register, R.id.text_error_message).contains("验证码已发送"));
        type(register, R.id.input_validate_code, "0000");
        Switch agree = (Switch) register.findViewById(R.id.register_switch);
        // With the agreement switch off, next stays disabled whatever code is typed.
        agree.setChecked(false);
        assertFalse(register.findViewById(R.id.btn_next_step).isEnabled());
        agree.setChecked(true);
        click(register, R.id.btn_next_step);
        idleUntil(() -> "验证码错误".equals(text(register, R.id.text_error_message)));
        // A wrong code leaves the screen open.
        assertFalse(register.isFinishing());

        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, ForgetPasswordActivity.getStartIntent(app, "13800000001"));
        click(forget, R.id.btn_get_validate_code);
        smsCode("13800000001");
        idleUntil(() -> text(forget, R.id.text_error_message).contains("验证码已发送"));
        type(forget, R.id.input_validate_code, "0000");
        click(forget, R.id.btn_next_step);
        idleUntil(() -> "验证码错误".equals(text(forget, R.id.text_error_message)));
        assertFalse(app.getLoginStatus());
        // The users table still holds 3 rows and the app stays logged out, so neither refused step
        // created a user.
        assertEquals(3, server.store().table("users").size());
    }

    @Test
    public void forgottenPasswordBySmsThenSetPasswordThenLogin() throws Exception {
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, ForgetPasswordActivity.getStartIntent(app, "13800000001"));
        click(forget, R.id.btn_get_validate_code);
        type(forget, R.id.input_validate_code, smsCode("13800000001"));
        click(forget, R.id.btn_next_step);
        // The screen finishes after the code is accepted, and the test opens the
        // InitPasswordActivity it started.
        idleUntil(forget::isFinishing);

        InitPasswordActivity init = open(InitPasswordActivity.class, shadowOf(forget).getNextStartedActivity());
        // A 5-character password keeps finish disabled.
        type(init, R.id.input_password, "12345");
        assertFalse(init.findViewById(R.id.btn_finish).isEnabled());
        // The 16-character password is accepted.
        type(init, R.id.input_password, "newpassword16chr");
        click(init, R.id.btn_finish);
        idleUntil(init::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(init).getResultCode());
        assertEquals("newpassword16chr", user("1001").getString("password"));

        // Logging out and in again with the new password shows it was saved on the server.
        app.loginOut();
        assertTrue(login("13800000001", "newpassword16chr").isFinishing());
        assertEquals("1001", app.getUserId_2());
    }

    @Test
    public void agreementAndDesignerRulesPagesLoadTheirAssets() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, RegisterActivity.getStartIntent(app, "", 0));
        // The user agreement link starts ProtocolActivity, titled 用户协议, which loads agreement.html
        // from the assets.
        click(register, R.id.user_protocol);
        ProtocolActivity agreement = open(ProtocolActivity.class, shadowOf(register).getNextStartedActivity());
        assertEquals("用户协议", text(agreement, R.id.title_bar));
        assertEquals("file:///android_asset/agreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());

        // The isDesignerRule extra makes the same activity load design_rule.html instead.
        ProtocolActivity rules = open(ProtocolActivity.class,
                new Intent(app, ProtocolActivity.class).putExtra("isDesignerRule", true));
        assertEquals("file:///android_asset/design_rule.html",
                shadowOf((WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
