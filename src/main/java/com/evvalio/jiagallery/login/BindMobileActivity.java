/*
 * Screen for binding a mobile number to the logged-in account, with a phone field and a captcha
 * field wrapped in InputLine objects. Each line carries a Validator and an Observer that updates
 * the prompt, the tint of the send-code button and whether save is enabled. Clicks hand off to the
 * presenter, which calls back through the view interface for the JSON request bodies, the
 * countdown, status resets and success. mobileNumber and captchaCode are only filled from observer
 * updates that pass validation, so the JSON builders read those last valid values.
 */
package com.evvalio.jiagallery.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.android.domain.mine.mobile.BindMobilePresenter;
import com.selsavex.android.domain.mine.mobile.IBindMobilePresenter;
import com.selsavex.android.guide.Guide;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.InputLine;
import com.evvalio.jiagallery.login2.Validator;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class BindMobileActivity extends BaseActivity implements View.OnClickListener,
        IBindMobilePresenter.IBindMobileView {

    private TextView saveBtn;

    private InputLine mMobileLine;
    private InputLine mCaptchaLine;

    private EditText captchaEdit;
    private EditText mobileEdit;

    private TextView promptText;
    private TextView sendText;

    private IBindMobilePresenter presenter;

    private String mobileNumber;
    private String captchaCode;

    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        initViews();
        presenter = new BindMobilePresenter();
        presenter.setView(this);
        Guide.onPageStart(this, getString(R.string.bind_phone));
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer update sendText after the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @NonNull
    @Override
    public String getPageId() {
        return "BindPhone";
    }

    private void initViews() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_mobile_number);
        saveBtn = (TextView) findViewById(R.id.btn_save);
        saveBtn.setOnClickListener(this);
        promptText = (TextView) findViewById(R.id.text_error_message);
        View mobileView = findViewById(R.id.input_mobile);
        mobileEdit = (EditText) mobileView.findViewById(android.R.id.input);
        mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileEdit.setHint(R.string.mobile);
        // Limits input to 11 characters, the exact length the mobile pattern accepts.
        mobileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mMobileLine = new InputLine(mobileView, R.drawable.icon_mobile);
        Validator mobileValidator = new Validator(R.string.mobile_input_err) {

            @Override
            protected boolean isValid(@Nullable CharSequence charSequence) {
                // Accepts 1, then one of 3/7/5/8/4, then nine digits: "13812345678" passes,
                // "12812345678" fails on its second digit and a 10-digit entry fails on length.
                return charSequence != null && charSequence.toString().matches("^1([37584])\\d{9}$");
            }

            @Override
            public void onPass() {
                promptText.setVisibility(View.GONE);
            }

            @Override
            public void onError(int colorResId) {
                promptText.setVisibility(View.VISIBLE);
                // The int passed in is used as a string resource id for the error text.
                promptText.setText(colorResId);
            }
        };
        mMobileLine.setValidator(mobileValidator);
        mMobileLine.addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                if (mMobileLine.validate()) {
                    mobileNumber = mMobileLine.getInput().toString();
                    promptText.setVisibility(View.GONE);
                    sendText.setTextColor(ContextCompat.getColor(BindMobileActivity.this, R.color.txt_bg));
                    // mCaptchaLine is only assigned further down in this method, so updates
                    // arriving before then skip the save-button check.
                    if (mCaptchaLine != null) {
                        // Save is enabled only when the captcha line is valid too.
                        saveBtn.setEnabled(mCaptchaLine.validate());
                    }
                } else {
                    sendText.setTextColor(ContextCompat.getColor(BindMobileActivity.this, R.color.txt_light_gray));
                    // An invalid number greys out the send-code text and disables save, though the
                    // send text stays clickable; onClick re-validates.
                    saveBtn.setEnabled(false);
                }
            }
        });

        View captchaView = findViewById(R.id.input_captcha);
        sendText = (TextView) captchaView.findViewById(R.id.btn_get_validate_code);
        sendText.setTextColor(ContextCompat.getColor(this, R.color.txt_light_gray));
        sendText.setText(R.string.get_verify_number);
        sendText.setEnabled(true);
        sendText.setOnClickListener(this);
        captchaEdit = (EditText) captchaView.findViewById(android.R.id.input);
        captchaEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        captchaEdit.setHint(R.string.validate_code);
        captchaEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        mCaptchaLine = new InputLine(captchaView, R.drawable.icon_code);
        Validator captchaValidator = new Validator(R.string.captcha_input_err) {

            @Override
            protected boolean isValid(@Nullable CharSequence charSequence) {
                return charSequence != null && charSequence.length() > 0;
            }

            @Override
            public void onError(int colorResId) {
                promptText.setVisibility(View.VISIBLE);
                promptText.setText(colorResId);
            }

            @Override
            public void onPass() {
                promptText.setVisibility(View.GONE);
            }

        };
        mCaptchaLine.setValidator(captchaValidator);
        mCaptchaLine.addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                if (mCaptchaLine.validate()) {
                    captchaCode = mCaptchaLine.getInput().toString();
                    promptText.setVisibility(View.GONE);
                    // Mirrors the mobile observer: save needs both lines valid.
                    saveBtn.setEnabled(mMobileLine.validate());
                } else {
                    saveBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.btn_save:
                // Validates both lines again, since the button state alone is not trusted at click
                // time.
                if (mMobileLine.validate() && mCaptchaLine.validate()) {
                    presenter.save();
                }
                break;
            case R.id.btn_get_validate_code:
                mobileEdit.clearFocus();
                if (mMobileLine.validate()) {
                    // The captcha is not requested here; startCountDown calls
                    // presenter.getCaptcha, so the request goes out only when the countdown
                    // starts.
                    presenter.validateMobileNumber();
                }
                break;
        }
    }

    @Override
    public void showPrompt(String prompt) {
        promptText.setVisibility(View.VISIBLE);
        promptText.setText(prompt);
    }

    @Override
    public void showFailedToast() {
    }

    @Override
    public String getValidateJson() {
        // Request body for checking the number; mobileNumber holds the last value that passed the
        // pattern.
        Map<String, Object> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("deviceid", Util.getDeviceId());
        params.put("app_id", "YOUR_APP_ID");
        params.put("mobile", mobileNumber);
        params.put("client_ip", Util.getHostIp());
        return Util.objectToJson(params);
    }

    @Override
    public String getSendCaptchaJson() {
        Map<String, Object> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("deviceid", Util.getDeviceId());
        params.put("platform", "android");
        params.put("mobile", mobileNumber);
        params.put("client_ip", Util.getHostIp());
        return Util.objectToJson(params);
    }

    @Override
    public String getBindJson() {
        // Same base fields as the captcha request plus the entered code and the current user and
        // session from app.
        Map<String, Object> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("deviceid", Util.getDeviceId());
        params.put("platform", "android");
        params.put("mobile", mobileNumber);
        params.put("client_ip", Util.getHostIp());
        params.put("code", captchaCode);
        params.put("user_id", app.getUserId_2());
        params.put("session_id", app.getSession());
        return Util.objectToJson(params);
    }

    @Override
    public void bindSuccess() {
        Intent i = new Intent();
        // Hands the bound number back to the calling screen through the result intent.
        i.putExtra("mobile", mobileNumber);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void startCountDown() {
        presenter.getCaptcha();
        sendText.setEnabled(false);
        sendText.setTextColor(ContextCompat.getColor(this, R.color.txt_light_gray));
        // Runs 60 seconds with one tick per second while the send text stays disabled.
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division turns remaining milliseconds into whole seconds, e.g. 59,800 ms
                // shows "59s".
                sendText.setText(String.format("%ss", String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                cancel();
                // Cleared before resumeStatus, which then has no timer left to cancel.
                mTimer = null;
                resumeStatus();
            }
        };
        mTimer.start();
    }

    @Override
    public void resumeStatus() {
        // Also reachable from the presenter while a countdown runs, so it stops the timer before
        // re-enabling the button.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (sendText != null) {
            sendText.setEnabled(true);
            sendText.setText(R.string.send_again);
            // The "send again" text is tinted active only when the current number still validates.
            sendText.setTextColor(ContextCompat.getColor(this,
                    mMobileLine != null && mMobileLine.validate() ? R.color.txt_bg : R.color.txt_light_gray));
        }
    }
}
