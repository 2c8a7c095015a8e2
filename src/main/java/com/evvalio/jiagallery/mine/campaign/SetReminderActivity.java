/*
 * Lets the user turn the push reminder for grab campaigns on or off. The caller passes the current
 * state in the start intent, and the checkbox starts from it. Each toggle asks the presenter to
 * open or close the user's push config. The presenter calls back through the view methods for the
 * id, the success messages and the toasts. Any toggle sets RESULT_OK before the request is sent.
 */
package com.evvalio.jiagallery.mine.campaign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.selsavex.android.domain.mine.campaign.IReminderSettingPresenter;
import com.selsavex.android.domain.mine.campaign.ReminderSettingPresenter;

/**
 * Switches the push reminder before grab campaigns. A changed switch returns RESULT_OK, so the grab
 * centre refreshes.
 */
public class SetReminderActivity extends BaseActivity implements IReminderSettingPresenter.IReminderSettingView,
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * getStartIntent and onCreate must use this same key, or the checkbox always starts unchecked.
     */
    private static final String EXTRA_OPEN = "is_open";

    private IReminderSettingPresenter presenter;

    /**
     * Callers launch the screen with this intent so the switch starts at isOpen.
     */
    public static Intent getStartIntent(Context context, boolean isOpen) {
        Intent intent = new Intent(context, SetReminderActivity.class);
        intent.putExtra(EXTRA_OPEN, isOpen);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_reminder);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.home_reminder_title);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        CheckBox reminder = (CheckBox) findViewById(R.id.check_box);
        // The state is set before the listener is attached on the next line, so this initial
        // setChecked does not fire onCheckedChanged or send a request.
        reminder.setChecked(getIntent().getBooleanExtra(EXTRA_OPEN, false));
        reminder.setOnCheckedChangeListener(this);
        presenter = new ReminderSettingPresenter();
        presenter.setView(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This runs on every toggle, even one the user undoes, and before the request's outcome is
        // known, so RESULT_OK only means the switch was touched.
        setResult(Activity.RESULT_OK);
        if (isChecked) {
            presenter.openUserPushConfig();
        } else {
            presenter.closeUserPushConfig();
        }
    }

    @Override
    public void onClick(View v) {
        // The back button only closes; a result set by any earlier toggle is kept.
        finish();
    }

    @Override
    public String getDesignerId() {
        return app.getUserId_2();
    }

    @Override
    public String getOpenSuccessMsg() {
        return getString(R.string.home_reminder_opened);
    }

    @Override
    public String getCloseSuccessMsg() {
        return getString(R.string.home_reminder_closed);
    }

    @Override
    public void showSuccessToast(String message) {
        showToast(message);
    }

    @Override
    public void showFailedToast() {
        showToast(R.string.home_reminder_failed);
    }

    @NonNull
    @Override
    public String getPageId() {
        return "SetReminderPage";
    }
}
