/*
 * Trampoline activity that turns a URL extra into a screen launch, asking for login first when
 * required. onCreate builds the target intent with ProcessPushUtils, starts it at once if a user
 * id exists or the host needs no login, and otherwise waits for LoginActivity's result.
 */
package com.evvalio.jiagallery.jiapush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.login2.LoginActivity;

/**
 * @desc 跳转到应用内的页面，需要登录时先跳转登录页。
 */
public class RedirectActivity extends AppCompatActivity {
    private static final String URL_KEY = "url_key";
    private static final String IS_NEW_TASK = "is_new_task";
    private static final int REDIRECT_REQUEST_CODE = 0X01;
    private String url;
    private boolean isNewTask;

    /**
     * Kept in a field so onActivityResult can launch the same target after login.
     */
    private Intent intent;

    public static Intent getStartIntent(Context context, String url, boolean isNewTask) {
        Intent intent = new Intent(context, RedirectActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(IS_NEW_TASK, isNewTask);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(URL_KEY);
        isNewTask = getIntent().getBooleanExtra(IS_NEW_TASK, false);
        // An empty URL or an unknown host closes the activity without launching anything.
        if (!TextUtils.isEmpty(url)) {
            intent = ProcessPushUtils.getPushIntent(url, this);
            if (intent != null) {
                if (!TextUtils.isEmpty(JiaApplication.getInstance().getUserId_2()) || ProcessPushUtils.no_need_login(url)) {
                    redirect(intent);
                } else {
                    Intent login = new Intent(this, LoginActivity.class);
                    startActivityForResult(login, REDIRECT_REQUEST_CODE);
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login for this request code continues; cancelling login just closes
        // the activity.
        if (resultCode == Activity.RESULT_OK && requestCode == REDIRECT_REQUEST_CODE) {
            redirect(intent);
        } else {
            finish();
        }
    }

    private void redirect(Intent intent) {
        // Push-driven launches ask for a new task; launches through process do not.
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        // Finishing removes this activity from the back stack, so Back from the target skips it.
        finish();
    }
}
