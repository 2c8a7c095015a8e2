/*
 * Checks a mobile number with an SMS code and, on success, signs the user in and moves on to
 * setting a new password. Two InputLines, one for the mobile number and one for the code, notify
 * observers on change. Both re-run validateNextStep, and the mobile line also resets the code
 * button. The code button asks the presenter for a code, and a Handler-driven runnable then counts
 * down on the button before it can be used again. getValidateCodeParams and getRegisterParams fill
 * one shared ValidateParams, and results come back through the on... callbacks.
 */
package com.evvalio.jiagallery.login2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.android.data.entity.User;
import com.selsavex.android.data.entity.login.MobileParams;
import com.selsavex.android.data.entity.login.ValidateParams;
import com.selsavex.android.domain.Login.ForgetPasswordPresenter;
import com.selsavex.android.domain.Login.IForgetPasswordPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.Util;

import java.util.Observable;
import java.util.Observer;

public class ForgetPasswordActivity extends BaseActivity implements
        IForgetPasswordPresenter.IForgetPasswordView {

    /**
     * Intent extra key holding a mobile number used to prefill the mobile line.
     */
    static final String MOBILE_KEY = "mobile";
    /**
     * Runs on any change of either input line, so the next-step button follows both validators.
     */
    private final Observer nextStepBtnObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            validateNextStep();
        }
    };
    /**
     * Registered only on the mobile line: each change stops a running countdown and re-enables the
     * code button only if the number is valid.
     */
    private final Observer validateBtnObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            resetBtnValidate();
        }
    };
    private final View.OnClickListener validateCodeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showProgress();
            Util.hideSoftInput(getCurrentFocus());
            // Disabled here. Only resetBtnValidate turns it back on, when the countdown ends, on a
            // mobile-line update or when the request fails.
            v.setEnabled(false);
            presenter.getValidateCode();
        }
    };
    private final View.OnClickListener nextStepClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each of the reset-password callbacks below hides the progress shown here.
            showProgress();
            Util.hideSoftInput(getCurrentFocus());
            presenter.initPassword();
        }
    };
    private final View.OnClickListener closeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    // Countdown shown on the validate code button, one tick per second
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 60, the first run shows 59 and each later run, one second after the
            // last, counts down by one. After 60 runs the button shows 0, and the run one second
            // after that resets the button.
            if (time == 0) {
                resetBtnValidate();
                time = 60;
            } else {
                btnValidateCode.setText(String.valueOf(--time));
                handler.postDelayed(this, 1000);
            }
        }
    };
    private TextView btnNextStep;
    private IForgetPasswordPresenter presenter;
    private TextView txtErrorMessage;
    private InputLine inputLineMobile;
    private InputLine inputLineValidateCode;
    private ValidateParams params;
    private TextView btnValidateCode;
    /**
     * Seconds left on the countdown; it is 60 whenever no countdown is running.
     */
    private int time = 60;
    /**
     * Created while the activity is built on the UI thread, so countdown ticks run there and can
     * update the button.
     */
    private final Handler handler = new Handler();

    public static Intent getStartIntent(Context context, String mobile) {
        Intent in = new Intent(context, ForgetPasswordActivity.class);
        in.putExtra(MOBILE_KEY, mobile);
        return in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_forget_password);
        findViewById(R.id.btn_back).setOnClickListener(closeOnClickListener);
        btnNextStep = (TextView) findViewById(R.id.btn_next_step);
        btnNextStep.setOnClickListener(nextStepClickListener);
        initValidateCodeInputLine();
        initMobileInputLine();
        txtErrorMessage = (TextView) findViewById(R.id.text_error_message);

        params = new ValidateParams();

        presenter = new ForgetPasswordPresenter();
        presenter.setView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.setView(null);
        // Drops a pending countdown tick so it cannot touch the views after destroy.
        handler.removeCallbacks(runnable);
    }

    private void initValidateCodeInputLine() {
        View validateCodeInputView = findViewById(R.id.input_validate_code);
        EditText validateCodeInput = (EditText) validateCodeInputView
                .findViewById(android.R.id.input);
        validateCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        validateCodeInput.setHint(R.string.validate_code);
        // Input stops at 6 characters while the validator accepts 4 to 16, so a valid code here
        // has 4 to 6 characters.
        validateCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        btnValidateCode = (TextView) validateCodeInputView
                .findViewById(R.id.btn_get_validate_code);
        btnValidateCode.setOnClickListener(validateCodeOnClickListener);

        inputLineValidateCode = new InputLine(validateCodeInputView,
                R.drawable.icon_code);
        inputLineValidateCode.addObserver(nextStepBtnObserver);
        inputLineValidateCode.setValidator(new Validator(
                R.string.validate_code_input_err) {
            @Override
            public boolean isValid(@Nullable CharSequence input) {
                return input != null && input.length() >= 4 && input.length() <= 16;
            }

            @Override
            public void onPass() {
                hint(0);
            }

            @Override
            public void onError(@StringRes int msgId) {
                hint(msgId);
            }
        });
    }

    private void initMobileInputLine() {
        View mobileInputView = findViewById(R.id.input_mobile);
        final EditText mobileInput = (EditText) mobileInputView
                .findViewById(android.R.id.input);
        mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileInput.setHint(R.string.mobile);
        mobileInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        inputLineMobile = new InputLine(mobileInputView, R.drawable.icon_mobile);
        inputLineMobile.addObserver(nextStepBtnObserver);
        inputLineMobile.addObserver(validateBtnObserver);
        inputLineMobile.setValidator(new Validator(R.string.mobile_input_err) {

            @Override
            public boolean isValid(@Nullable CharSequence text) {
                // Eleven digits in all: 1, then one of 3, 7, 5, 8 or 4, then nine more digits. For
                // example, 13800000000 passes and 12800000000 fails on the second digit.
                String mobile = "^1([37584][0-9])\\d{8}$";
                return text != null && text.toString().matches(mobile);
            }

            @Override
            public void onPass() {
                hint(0);
            }

            @Override
            public void onError(int msgId) {
                hint(msgId);
            }
        });
        String motileText = getIntent().getStringExtra(MOBILE_KEY);
        // An empty or absent extra leaves the field blank.
        if (!TextUtils.isEmpty(motileText)) {
            mobileInput.setText(motileText);
        }
    }

    private void validateNextStep() {
        // && stops at the code line when that line fails, so in that case the mobile line is not
        // validated at all.
        btnNextStep.setEnabled(inputLineValidateCode.validate()
                && inputLineMobile.validate());

    }

    private void resetBtnValidate() {
        // Cancels any pending tick first, so a reset in mid-countdown cannot be undone by a later
        // tick.
        handler.removeCallbacks(runnable);
        time = 60;
        btnValidateCode.setText(R.string.get_verify_number);
        // Enabled only for a valid number, so an invalid mobile keeps the code button off after a
        // reset.
        btnValidateCode.setEnabled(inputLineMobile.validate());
    }

    @Override
    public void showFailedToast() {
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    public MobileParams getValidateCodeParams() {
        // Refreshes IP and device id on each call. The same params object is later reused for the
        // reset request.
        params.setClientIp(Util.getHostIp());
        params.setDeviceId(Util.getDeviceId());
        params.setMobile(String.valueOf(inputLineMobile.getInput()));
        return params;
    }

    @Override
    public void onGetValidateCodeSuccess() {
        hideProgress();
        // Shows the success note in the message line rather than in a toast. The button stays off
        // while the countdown started by the post below runs.
        hint(getString(R.string.text_note, getString(R.string.text_get_validate_code_ok)));
        btnValidateCode.setEnabled(false);
        handler.post(runnable);
    }

    @Override
    public void onGetValidateCodeFailure(String errorMsg) {
        hideProgress();
        // Stops any countdown and re-enables the button if the number is still valid, so the user
        // can retry at once.
        resetBtnValidate();
        inputLineMobile.setStatus(InputLine.STATUS_VALIDATE_ERR);
        hint(errorMsg);
    }

    @Override
    public void onGetValidateCodeError() {
        hideProgress();
        resetBtnValidate();
        Toast.makeText(this, getString(R.string.text_get_validate_code_error), Toast.LENGTH_SHORT).show();
    }

    // A resource id of 0 hides the message line
    private void hint(@StringRes int msgId) {
        if (msgId == 0) {
            txtErrorMessage.setVisibility(View.GONE);
        } else {
            txtErrorMessage.setVisibility(View.VISIBLE);
            txtErrorMessage.setText(msgId);
        }
    }

    /**
     * The text overload always shows the line; unlike the resource-id version, it has no way to
     * hide it.
     */
    private void hint(String msg) {
        txtErrorMessage.setVisibility(View.VISIBLE);
        txtErrorMessage.setText(msg);
    }

    @Override
    public ValidateParams getRegisterParams() {
        params.setClientIp(Util.getHostIp());
        params.setDeviceId(Util.getDeviceId());
        params.setMobile(String.valueOf(inputLineMobile.getInput()));
        params.setCode(String.valueOf(inputLineValidateCode.getInput()));
        // Set only when a tracking id exists; otherwise the field keeps whatever the shared params
        // already held.
        if (!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())) {
            params.setTrackingId(TrackingIdManager.getInstance().getTrackingId());
        }
        return params;
    }

    @Override
    public void onRestPasswordSuccess(User user) {
        hideProgress();
        // Records the user id with the tracker and reports two behaviour codes before the user is
        // saved.
        track.setUser(String.valueOf(user.getUserId()), "");

        RequestUtil.userBehaviorApi(String.valueOf(user.getUserId()), "XW00004");
        RequestUtil.userGoldCoinsApi(String.valueOf(user.getUserId()), "XW00003", "登陆APP");
        app.saveUserInfo(UserDataMapper.transform(user));
        // Opens the password step with role 0, so that screen ends without the designer step. This
        // screen then finishes with RESULT_OK.
        startActivity(InitPasswordActivity.getStartIntent(this,
                getString(R.string.text_forget_password_title_2), 0));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onResetPasswordFailure(String msg) {
        hideProgress();
        // Marks the code line, not the mobile line, as the cause of the failure.
        inputLineValidateCode.setStatus(InputLine.STATUS_VALIDATE_ERR);
        hint(msg);
    }

    @Override
    public void onResetPasswordError() {
        hideProgress();
        Toast.makeText(this, R.string.text_validate_error, Toast.LENGTH_SHORT).show();
    }

}
