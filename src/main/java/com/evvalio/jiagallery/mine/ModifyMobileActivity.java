/*
 * Lets the user change the bound mobile number on a two-stage screen, with a presenter that is
 * given this activity as its view. When a number arrives in EXTRA_PHONE, the screen starts in
 * old-number mode: the number is prefilled and locked, a code is requested directly, and the
 * next-step button calls quickLogin. When unBindSuccess is called, it clears the form, keeps any
 * returned session id and switches to new-number mode. In new-number mode the entered number is
 * verified before a code is sent, and the submit button calls updateMobile; updateSuccess returns
 * the new number to the caller. Two Observer objects keep the next-step and get-code buttons in
 * step with the input validators, and a Handler-driven countdown shares the time field with
 * resetStatus.
 */
package com.evvalio.jiagallery.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.android.data.entity.StatusResult;
import com.selsavex.android.domain.mine.mobile.IModifyMobilePresenter;
import com.selsavex.android.domain.mine.mobile.ModifyMobilePresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.InputLine;
import com.evvalio.jiagallery.login2.Validator;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class ModifyMobileActivity extends BaseActivity implements View.OnClickListener,
        IModifyMobilePresenter.IModifyMobileView {
    /**
     * Extra key used both for the incoming current number and for the new number that
     * updateSuccess puts in the result intent.
     */
    public static final String EXTRA_PHONE = "extra_phone";
    /**
     * True when the screen is collecting a new number, either because no number was passed in or
     * because unBindSuccess has run; it decides which presenter call each button makes.
     */
    private boolean isNew;
    private TextView validateCodeBtn;
    private EditText mobileEdit;
    private EditText codeEdit;
    private TextView promptText;
    private TextView nextStepBtn;
    private String phone;
    private IModifyMobilePresenter presenter;
    private LinearLayout reminderLayout;
    private ImageView reminderIcon;
    private TextView reminderText;
    private InputLine inputLineMobile;
    private InputLine inputLineValidateCode;
    /**
     * Set once a code has been requested, so resetStatus labels the button as a resend;
     * unBindSuccess clears it for the new-number stage.
     */
    private boolean hasSend;
    /**
     * Session id kept from unBindSuccess and sent by getUpdateJson; it stays empty if that result
     * carried none.
     */
    private String sessionId = "";

    /**
     * Passing a null or empty phone makes onCreate open straight into new-number mode.
     */
    public static Intent getStartIntent(Context context, String phone) {
        Intent intent = new Intent(context, ModifyMobileActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        return intent;
    }

    /**
     * The captcha check runs first, and && skips the mobile check when it fails. The null guard
     * covers observer notifications that arrive before initNextButton has run.
     */
    private void validateNextStep() {
        if (nextStepBtn != null) {
            nextStepBtn.setEnabled(inputLineValidateCode.validate() && inputLineMobile.validate());
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mobile);
        // A missing extra and an empty string both count as having no current number.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_PHONE))) {
            phone = getIntent().getStringExtra(EXTRA_PHONE);
            isNew = false;
        } else {
            isNew = true;
        }
        // isNew must be set before initViews, because the prompt, the mobile field and the button
        // text all read it.
        initViews();
        presenter = new ModifyMobilePresenter();
        presenter.setView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the view and dropping the countdown runnable stop later callbacks from
        // touching this destroyed activity's views.
        presenter.setView(null);
        handler.removeCallbacks(runnable);
    }

    private void initViews() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.modify_mobile);
        // Order matters: initNextButton needs both InputLines and codeEdit already built, so it
        // runs last.
        initReminder();
        initPrompt();
        initPhoneNumberInput();
        initCaptchaInput();
        initNextButton();
    }

    private void initReminder() {
        reminderLayout = (LinearLayout) findViewById(R.id.reminder_container);
        reminderLayout.setBackgroundResource(R.drawable.light_blur_error_bg);
        // INVISIBLE rather than GONE keeps the reminder's space, so showing an error does not
        // shift the form.
        reminderLayout.setVisibility(View.INVISIBLE);
        reminderIcon = (ImageView) findViewById(R.id.reminder_icon);
        reminderIcon.setImageResource(R.drawable.error_icon);
        reminderText = (TextView) findViewById(R.id.reminder_text);
        reminderText.setTextColor(ContextCompat.getColor(this, R.color.color_text_black));
        reminderText.setGravity(Gravity.LEFT);
    }

    private void initPhoneNumberInput() {
        View mobileView = findViewById(R.id.input_mobile);
        mobileEdit = (EditText) mobileView.findViewById(android.R.id.input);
        mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileEdit.setHint(R.string.please_input_mobile_you_need_bind);
        // Caps input at the 11 characters the validator expects.
        mobileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mobileEdit.setTextColor(ContextCompat.getColor(this, R.color.color_text_black));

        inputLineMobile = new InputLine(mobileView, R.drawable.icon_mobile);
        // Mobile changes refresh both the next-step button and, through resetStatus, the get-code
        // button.
        inputLineMobile.addObserver(nextStepBtnObserver);
        inputLineMobile.addObserver(validateBtnObserver);

        inputLineMobile.setValidator(new Validator(R.string.phone_error_prompt) {
            @Override
            public boolean isValid(@Nullable CharSequence text) {
                // Accepts exactly 11 digits that begin with 1 followed by 3, 4, 5, 7 or 8; a
                // number starting 13 passes, while one starting 12 fails, as does any 10-digit
                // entry.
                return text != null && text.toString().matches("^1([37584][0-9])\\d{8}$");
            }

            @Override
            public void onPass() {
                showNormal();
            }

            @Override
            public void onError(int msg) {
                showError(getString(msg));
            }
        });
        // In old-number mode the prefilled number cannot be edited.
        mobileEdit.setEnabled(isNew);
    }

    private void initCaptchaInput() {
        View captchaView = findViewById(R.id.input_validate_code);
        codeEdit = (EditText) captchaView.findViewById(android.R.id.input);
        codeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        codeEdit.setHint(R.string.please_input_captcha);
        // The validator accepts only 4 to 6 digits, so this cap of 6 matches its upper bound;
        // letters can be typed but fail validation.
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        validateCodeBtn = (TextView) captchaView.findViewById(R.id.btn_get_validate_code);
        validateCodeBtn.setText(R.string.get_verify_number);
        validateCodeBtn.setOnClickListener(this);
        inputLineValidateCode = new InputLine(captchaView, R.drawable.icon_code);
        // Only the next-step button watches the code field; the get-code button depends on the
        // mobile field alone.
        inputLineValidateCode.addObserver(nextStepBtnObserver);
        inputLineValidateCode.setValidator(new Validator(R.string.captcha_error) {
            @Override
            public boolean isValid(@Nullable CharSequence text) {
                return text != null && text.toString().matches("^\\d{4,6}$");
            }

            @Override
            public void onPass() {
                showNormal();
            }

            @Override
            public void onError(int msg) {
                // An empty field gets its own message instead of the generic format error.
                if (TextUtils.isEmpty(codeEdit.getText())) {
                    showError(getString(R.string.empty_captcha_error));
                } else {
                    showError(getString(msg));
                }
            }
        });
    }

    private void initPrompt() {
        promptText = (TextView) findViewById(R.id.prompt_text);
        if (isNew) {
            promptText.setVisibility(View.INVISIBLE);
        } else {
            promptText.setVisibility(View.VISIBLE);
            promptText.setText(R.string.mobile_bind_prompt);
        }
    }

    private void initNextButton() {
        nextStepBtn = (TextView) findViewById(R.id.btn_next_step);
        nextStepBtn.setText(isNew ? R.string.submit : R.string.next_step);
        nextStepBtn.setOnClickListener(this);
        // The passed number is prefilled only if it matches the same pattern the mobile validator
        // uses; focus then moves to the code field, since only the code remains to enter.
        if (!TextUtils.isEmpty(phone) && phone.matches("^1([37584][0-9])\\d{8}$")) {
            inputLineMobile.setInput(phone);
            inputLineMobile.setStatus(InputLine.STATUS_VALIDATE_OK);
            codeEdit.requestFocus();
        }
    }

    /**
     * Field initializers run at construction, so this observer and validateBtnObserver exist
     * before initViews registers them.
     */
    private final Observer nextStepBtnObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            validateNextStep();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                setBack();
                break;
            case R.id.btn_next_step:
                // Old-number mode confirms the code through quickLogin; new-number mode submits
                // the change through updateMobile.
                if (isNew) {
                    presenter.updateMobile();
                } else {
                    presenter.quickLogin();
                }
                break;
            case R.id.btn_get_validate_code:
                // A new number goes through doVerifyMobile first and gets a code only after
                // verifySuccess; the current number gets one directly.
                if (isNew) {
                    presenter.doVerifyMobile();
                } else {
                    doSendCaptcha();
                }
                break;
        }
    }

    private void doSendCaptcha() {
        // The button stays disabled until resetStatus runs, which happens when the countdown ends,
        // on a failure callback or on a mobile edit.
        hasSend = true;
        presenter.getCaptcha();
        validateCodeBtn.setEnabled(false);
        Util.hideSoftInput(getCurrentFocus());
    }

    @Override
    public void setBack() {
        onBackPressed();
    }

    @Override
    public void showNormal() {
        reminderLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(String msg) {
        reminderLayout.setVisibility(View.VISIBLE);
        reminderText.setText(msg);
    }

    @Override
    public String getSendCaptchaJson() {
        // appkey, deviceid, platform and client_ip are shared with the login and update bodies;
        // this one adds only the mobile number.
        HashMap<String, Object> param = new HashMap<>();
        param.put("appkey", "YOUR_APP_KEY");
        param.put("deviceid", Util.getDeviceId());
        param.put("platform", "android");
        param.put("mobile", String.valueOf(inputLineMobile.getInput()));
        param.put("client_ip", Util.getHostIp());
        return Util.objectToJson(param);
    }

    @Override
    public void sendCaptchaSuccess() {
        showNormal();
        // Starts the countdown at once; with time at 60, the first run shows 59.
        handler.post(runnable);
    }

    @Override
    public void sendCaptchaFailed() {
        Toast.makeText(this, R.string.text_get_validate_code_error, Toast.LENGTH_SHORT).show();
        // Restores the get-code button so the user can retry.
        resetStatus();
    }

    @Override
    public String getLoginJson() {
        // Same body as the code request plus the typed code, used for the old-number step.
        HashMap<String, Object> param = new HashMap<>();
        param.put("appkey", "YOUR_APP_KEY");
        param.put("deviceid", Util.getDeviceId());
        param.put("platform", "android");
        param.put("mobile", String.valueOf(inputLineMobile.getInput()));
        param.put("code", String.valueOf(inputLineValidateCode.getInput()));
        param.put("client_ip", Util.getHostIp());
        return Util.objectToJson(param);
    }

    @Override
    public String getUpdateJson() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("appkey", "YOUR_APP_KEY");
        param.put("deviceid", Util.getDeviceId());
        param.put("platform", "android");
        param.put("mobile", String.valueOf(inputLineMobile.getInput()));
        param.put("code", String.valueOf(inputLineValidateCode.getInput()));
        param.put("client_ip", Util.getHostIp());
        // user_id and the stored session_id tie this update to the earlier unbind step.
        param.put("user_id", app.getUserId_2());
        param.put("session_id", sessionId);
        return Util.objectToJson(param);
    }


    @Override
    public void showFailedToast() {

    }


    @Override
    public void unBindSuccess(StatusResult result) {
        // Keeps the previous session id when the result has none.
        if (!TextUtils.isEmpty(result.getSessionId())) {
            sessionId = result.getSessionId();
        }
        isNew = true;
        hasSend = false;
        resetStatus();
        Util.hideSoftInput(getCurrentFocus());
        // Moving focus to the main layout after hiding the keyboard keeps the cursor off the
        // fields that are cleared next.
        findViewById(R.id.main_layout).requestFocus();
        mobileEdit.setEnabled(isNew);
        promptText.setVisibility(View.INVISIBLE);
        // Both inputs are emptied and set back to default status, so the new-number stage starts
        // from a blank form.
        inputLineMobile.setInput("");
        inputLineMobile.setStatus(InputLine.STATUS_DEFAULT);
        inputLineValidateCode.setInput("");
        inputLineValidateCode.setStatus(InputLine.STATUS_DEFAULT);
        nextStepBtn.setText(R.string.submit);
        showNormal();
    }

    @Override
    public void loginFailed() {
        Toast.makeText(this, R.string.unbind_old_mobile_failed, Toast.LENGTH_SHORT).show();
        resetStatus();
    }

    @Override
    public void updateSuccess() {
        showNormal();

        // The caller receives the new number under EXTRA_PHONE with RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PHONE, String.valueOf(inputLineMobile.getInput())));
        finish();
    }

    @Override
    public void updateFailed() {
        Toast.makeText(this, R.string.update_mobile_failed, Toast.LENGTH_SHORT).show();
        resetStatus();
    }

    private final Handler handler = new Handler();
    /**
     * Seconds left in the resend countdown; both the runnable and resetStatus set it back to 60.
     */
    private int time = 60;
    // Counts the resend delay down once a second, then restores the button
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Trace: starting at 60, each run decrements and shows the value, so the labels go
            // from 59 down to 0, one second apart. The run after the one showing 0 comes 60
            // seconds after the first and restores the button.
            if (time == 0) {
                resetStatus();
                time = 60;
            } else {
                validateCodeBtn.setText(String.valueOf(--time));
                handler.postDelayed(this, 1000L);
            }
        }
    };

    @Override
    public void resetStatus() {
        if (validateCodeBtn != null) {
            // Removing the runnable first means a mobile edit or a failure cancels any running
            // countdown.
            handler.removeCallbacks(runnable);
            time = 60;
            validateCodeBtn.setText(hasSend ? R.string.send_again : R.string.get_verify_number);
            // The button is re-enabled only if the current mobile entry passes its validator.
            validateCodeBtn.setEnabled(inputLineMobile.validate());
        }
    }

    @Override
    public String getVerifyJson() {
        // Unlike the other request bodies, this one sends app_id and no platform field.
        HashMap<String, Object> param = new HashMap<>();
        param.put("appkey", "YOUR_APP_KEY");
        param.put("deviceid", Util.getDeviceId());
        param.put("app_id", "YOUR_APP_ID");
        param.put("mobile", inputLineMobile.getInput().toString());
        param.put("client_ip", Util.getHostIp());
        return Util.objectToJson(param);
    }

    @Override
    public void verifySuccess() {
        showNormal();
        // A verified new number goes straight on to the code request.
        doSendCaptcha();
    }

    @Override
    public void verifyFailed() {
        Toast.makeText(this, R.string.verify_mobile_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fires on every mobile change, so editing the number cancels a running countdown and
     * re-evaluates the get-code button.
     */
    private final Observer validateBtnObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            resetStatus();
        }
    };
}
