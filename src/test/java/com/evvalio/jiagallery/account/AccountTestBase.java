package com.evvalio.jiagallery.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.AppTestBase;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.LoginActivity;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;

/**
 * What the account jobs' tests do as a user: open a screen, type into a row, click, read the SMS
 * code that the replacement printed (kept in its sms_codes table), log in, read the page a web screen loaded.
 */
public abstract class AccountTestBase extends AppTestBase {

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types into a plain EditText, or into the input of an included input row. */
    protected static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        EditText edit = view instanceof EditText ? (EditText) view : (EditText) view.findViewById(android.R.id.input);
        edit.setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The code the replacement sent to the mobile, once it has one. */
    protected String smsCode(String mobile) throws Exception {
        idleUntil(() -> code(mobile) != null);
        return code(mobile);
    }

    private String code(String mobile) {
        for (JSONObject s : server.store().table("sms_codes")) {
            if (mobile.equals(s.getString("mobile"))) {
                return s.getString("code");
            }
        }
        return null;
    }

    protected JSONObject user(String id) {
        return server.store().find("users", id);
    }

    /** Logs in on the login screen as the user would. */
    protected LoginActivity login(String mobile, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class, LoginActivity.getStartIntent(app));
        type(login, R.id.input_mobile, mobile);
        type(login, R.id.input_password, password);
        click(login, R.id.btn_login);
        idleUntil(() -> login.isFinishing() || login.findViewById(R.id.text_error_message).getVisibility() == View.VISIBLE);
        return login;
    }

    /** The page the web screen shows, as the replacement builds it. */
    protected String page(String url) throws Exception {
        Uri u = Uri.parse(url);
        URL local = new URL(server.url());
        // as a web view sends it: the query's Chinese city encoded
        URL address = new URL(new java.net.URI("http", null, local.getHost(), local.getPort(), u.getPath(), u.getQuery(), null).toASCIIString());
        try (InputStream in = address.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    protected static String link(String html, String start) {
        Matcher m = Pattern.compile("href=\"(" + Pattern.quote(start) + "[^\"]*)\"").matcher(html);
        assertTrue(start, m.find());
        return m.group(1).replace("&amp;", "&");
    }
}
