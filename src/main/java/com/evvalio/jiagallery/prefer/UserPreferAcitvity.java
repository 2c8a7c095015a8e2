/*
 * Lets the user tick interest styles and send them, or skip straight to the home screen. onCreate
 * wires every CheckBox inside PreferView to onCheckedChanged, which enables the submit button only
 * while at least one box is ticked. It also hands the presenter a SubmitView that supplies the
 * comma-joined styles and the device id and receives the result. Both submit outcomes and the skip
 * button end in goHome, which starts HomeActivity once and finishes this screen.
 */
package com.evvalio.jiagallery.prefer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PreferView;
import com.selsavex.android.domain.prefer.IUserPreferPresenter;
import com.selsavex.android.domain.prefer.UserPreferPresenter;

/**
 * Interest styles on the first start: the chosen styles and the device id go to the server, then
 * home. Skipping is allowed.
 */
public class UserPreferAcitvity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private PreferView preferView;
    private TextView submit;
    private IUserPreferPresenter presenter;
    /**
     * Set on the first submit tap and never cleared, so further taps cannot send the preferences
     * again while the request runs.
     */
    private boolean submitted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_prefer);
        preferView = (PreferView) findViewById(R.id.prefer_view);
        // Every direct child of PreferView must be a CheckBox; any other child makes this cast
        // throw.
        for (int i = 0; i < preferView.getChildCount(); i++) {
            ((CheckBox) preferView.getChildAt(i)).setOnCheckedChangeListener(this);
        }
        submit = (TextView) findViewById(R.id.btn_submit);
        submit.setOnClickListener(this);
        // Starts disabled because no style is ticked yet.
        submit.setEnabled(false);
        findViewById(R.id.btn_skip).setOnClickListener(this);

        presenter = new UserPreferPresenter();
        presenter.setUserPreferView(new SubmitView());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Submit needs at least one style.
        submit.setEnabled(getInterestValues().length() > 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (!submitted) {
                    submitted = true;
                    track.trackButton("user_prefer_submit");
                    presenter.submitUserPrefer();
                }
                break;
            case R.id.btn_skip:
                goHome();
                break;
        }
    }

    /**
     * e.g. "现代,北欧"
     */
    private String getInterestValues() {
        // Joins the text of the ticked boxes in child order, with commas between them and no
        // trailing separator. With nothing ticked the result is empty, which keeps submit
        // disabled.
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < preferView.getChildCount(); i++) {
            CheckBox style = (CheckBox) preferView.getChildAt(i);
            if (style.isChecked()) {
                if (values.length() > 0) {
                    values.append(",");
                }
                values.append(style.getText());
            }
        }
        return values.toString();
    }

    /**
     * A separate view for the presenter: the activity's own getDeviceId() is a platform method
     * returning int.
     */
    private class SubmitView implements IUserPreferPresenter.IUserPreferView {

        @Override
        public String getInterestValues() {
            return UserPreferAcitvity.this.getInterestValues();
        }

        @Override
        public String getDeviceId() {
            return Util.getDeviceId(UserPreferAcitvity.this);
        }

        @Override
        public void onSubmitSuccess() {
            goHome();
        }

        @Override
        public void onSubmitFailure() {
            // A failed post still goes home.
            goHome();
        }
    }

    private void goHome() {
        // Guards against a second start, e.g. when skip was tapped and a late submit callback
        // arrives after finish() has already run.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @NonNull
    @Override
    public String getPageId() {
        return "UserPreferPage";
    }
}
