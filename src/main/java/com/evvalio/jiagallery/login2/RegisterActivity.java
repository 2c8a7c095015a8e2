/*
 * Drives a sign-up screen where the user enters a mobile number and a 4 to 6 character code, ticks
 * a switch, and submits. Two InputLine fields carry validators and notify observers, which
 * re-check the next-step button and reset the code button when the mobile changes. Button clicks
 * call the RegisterPresenter, and this class answers its view interface by building request params
 * and reacting to success, failure and error callbacks. A successful code request starts a
 * 60-second countdown on a Handler, and a successful registration saves the user, opens
 * InitPasswordActivity and finishes with RESULT_OK.
 */
package com.evvalio.jiagallery.login2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.android.data.entity.User;
import com.selsavex.android.data.entity.login.MobileParams;
import com.selsavex.android.data.entity.login.ValidateParams;
import com.selsavex.android.domain.Login.IRegisterPresenter;
import com.selsavex.android.domain.Login.RegisterPresenter;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login.ProtocolActivity;
import com.evvalio.jiagallery.mine.role.Role;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.Util;

import java.util.Observable;
import java.util.Observer;

public class RegisterActivity extends BaseActivity implements IRegisterPresenter.IRegisterView {
    /**
     * Intent extra keys shared by getStartIntent and the reads in initMobileInputLine and
     * onRegisterSuccess.
     */
    static final String MOBILE_KEY = "mobile";
    static final String USER_ROLE = "role";

    private InputLine inputLineValidateCode;
    private InputLine inputLineMobile;
    private TextView txtErrorMessage;
    private TextView btnNextStep, btnValidateCode;
    private Switch switchButton;
    private IRegisterPresenter presenter;
    /**
     * One ValidateParams object is reused for both the code request and the registration request,
     * and each getter overwrites its fields before returning it.
     */
    private ValidateParams params;

    /**
     * Attached to both input lines, so a change in either re-evaluates the next-step button.
     */
    private final Observer nextStepBtnObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            validateNextStep();
        }
    };

    /**
     * Attached only to the mobile line: editing the number cancels a running countdown and
     * re-enables the code button only if the new number is valid.
     */
    private final Observer validateBtnObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            resetBtnValidate();
        }
    };

    /**
     * Toggling the switch re-checks the next-step button too, since the switch is the third
     * condition in validateNextStep.
     */
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    validateNextStep();
                }
            };

    private final View.OnClickListener validateCodeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked button is disabled so the request cannot be sent twice; resetBtnValidate
            // re-enables it after a failure or error, or when the countdown ends.
            showProgress();
            Util.hideSoftInput(getCurrentFocus());
            v.setEnabled(false);
            presenter.getValidateCode();
        }
    };

    private final View.OnClickListener nextStepClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            track.trackButton("Register");
            showProgress();
            Util.hideSoftInput(getCurrentFocus());
            presenter.register();
        }
    };

    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private final View.OnClickListener userProtocelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(RegisterActivity.this, ProtocolActivity.class));
        }
    };

    /**
     * Seconds left on the code-button countdown; it is 60 when idle and is set back to 60 both
     * when the countdown ends and in resetBtnValidate.
     */
    private int time = 60;
    private final
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Trace: the first run turns 60 into 59 and shows "59", and each later run one second
            // apart shows one less. After "0" is shown, the next run finds time == 0 and restores
            // the button, about 60 seconds after the start.
            if (time == 0) {
                resetBtnValidate();
                time = 60;
                return;
            }
            btnValidateCode.setText(String.valueOf(--time));
            // Re-posts itself each second; onDestroy and resetBtnValidate remove it, which is what
            // stops the loop.
            handler.postDelayed(this, 1000);
        }
    };

    private final Handler handler = new Handler();

    /**
     * The role is read back in onRegisterSuccess and must be 0 or 1 there, or checkOrThrow throws.
     */
    public static Intent getStartIntent(Context context, String mobile, @Role int role) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(MOBILE_KEY, mobile);
        intent.putExtra(USER_ROLE, role);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_1);
        findViewById(R.id.btn_back).setOnClickListener(closeClickListener);
        btnNextStep = (TextView) findViewById(R.id.btn_next_step);
        btnNextStep.setOnClickListener(nextStepClickListener);
        switchButton = (Switch) findViewById(R.id.register_switch);
        switchButton.setOnCheckedChangeListener(checkedChangeListener);
        initValidateCodeInputLine();
        initMobileInputLine();

        TextView userProtocol = (TextView) findViewById(R.id.user_protocol);
        userProtocol.setText(Html.fromHtml(getString(R.string.user_protocol)));
        userProtocol.setOnClickListener(userProtocelClickListener);
        txtErrorMessage = (TextView) findViewById(R.id.text_error_message);

        params = new ValidateParams();
        presenter = new RegisterPresenter();
        presenter.setView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops a queued countdown run from updating the button after the
        // activity is destroyed.
        presenter.setView(null);
        handler.removeCallbacks(runnable);
    }

    private void initValidateCodeInputLine() {
        View password = findViewById(R.id.input_validate_code);

        EditText editText = (EditText) password.findViewById(android.R.id.input);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setHint(R.string.validate_code);
        // The filter caps input at 6 characters and the validator below also demands at least 4,
        // so valid codes are 4 to 6 characters long.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        btnValidateCode = (TextView) password.findViewById(R.id.btn_get_validate_code);
        btnValidateCode.setOnClickListener(validateCodeOnClickListener);

        inputLineValidateCode = new InputLine(password, R.drawable.icon_code);
        inputLineValidateCode.addObserver(nextStepBtnObserver);
        inputLineValidateCode.setValidator(new Validator(R.string.validate_code_input_err) {
            @Override
            public boolean isValid(@Nullable CharSequence text) {
                // A null text counts as invalid; for example "123" fails and "1234" passes.
                return text != null && (text.length() >= 4 && text.length() <= 6);
            }

            @Override
            public void onPass() {
                txtErrorMessage.setVisibility(View.GONE);
            }

            @Override
            public void onError(@StringRes int errorMessage) {
                txtErrorMessage.setVisibility(View.VISIBLE);
                txtErrorMessage.setText(errorMessage);
            }
        });
    }

    private void initMobileInputLine() {
        View mobile = findViewById(R.id.input_mobile);

        EditText editText = (EditText) mobile.findViewById(android.R.id.input);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setHint(R.string.mobile);
        // 11 characters is exactly the length the pattern below accepts, so the filter never cuts
        // off a valid number.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        inputLineMobile = new InputLine(mobile, R.drawable.icon_mobile);
        inputLineMobile.addObserver(nextStepBtnObserver);
        inputLineMobile.addObserver(validateBtnObserver);
        inputLineMobile.setValidator(new Validator(R.string.mobile_input_err) {
            @Override
            public boolean isValid(@Nullable CharSequence text) {
                // Matches exactly 11 digits: a leading 1, then one of 3, 4, 5, 7 or 8, then nine
                // more digits. For example, 13812345678 passes, while 12812345678 fails on its
                // second digit.
                String MOBILE = "^1([37584][0-9])\\d{8}$";

                return text != null && text.toString().matches(MOBILE);
            }

            @Override
            public void onPass() {
                txtErrorMessage.setVisibility(View.GONE);
            }

            @Override
            public void onError(@StringRes int errorMessage) {
                txtErrorMessage.setVisibility(View.VISIBLE);
                txtErrorMessage.setText(errorMessage);
            }
        });
        // prefill mobile passed in the intent
        String mobileText = getIntent().getStringExtra(MOBILE_KEY);
        // The extra is copied in only when it passes the same pattern, so an empty or malformed
        // number from the caller leaves the field blank.
        if (!TextUtils.isEmpty(mobileText) && mobileText.matches("^1([37584][0-9])\\d{8}$")) {
            editText.setText(mobileText);
        }

    }

    private void validateNextStep() {
        // Enabled only when all three hold. Because && short-circuits, the mobile line is not
        // validated while the code line fails, and the switch is read last.
        btnNextStep.setEnabled(inputLineValidateCode.validate() && inputLineMobile.validate() &&
                switchButton.isChecked());
    }

    private void resetBtnValidate() {
        // Cancels any pending tick before restoring the label, so calling this mid-countdown stops
        // it; the button comes back enabled only for a valid mobile.
        handler.removeCallbacks(runnable);
        time = 60;
        btnValidateCode.setText(R.string.get_verify_number);
        btnValidateCode.setEnabled(inputLineMobile.validate());
    }

    @NonNull
    @Override
    public String getPageId() {
        // Returns the simple class name, "RegisterActivity".
        return this.getClass().getSimpleName();
    }

    @Override
    public MobileParams getValidateCodeParams() {
        // Used for the code request: sets the IP, the device id and the typed mobile, leaving any
        // code and tracking id already on the shared params untouched.
        params.setClientIp(Util.getHostIp());  //设置IP
        params.setDeviceId(Util.getDeviceId());
        params.setMobile(String.valueOf(inputLineMobile.getInput()));
        return params;
    }

    @Override
    public void onGetValidateCodeSuccess() {
        hideProgress();
        txtErrorMessage.setVisibility(View.VISIBLE);
        txtErrorMessage.setText(getString(R.string.text_note, getString(R.string.text_get_validate_code_ok)));
        btnValidateCode.setEnabled(false);
        // post runs the countdown once straight away, so the label switches to "59" immediately
        // while the button stays disabled.
        handler.post(runnable);
    }

    @Override
    public void onGetValidateCodeFailure(String error) {
        hideProgress();
        // A rejected code request marks the mobile line as wrong, shows the returned text and
        // frees the code button again.
        inputLineMobile.setStatus(InputLine.STATUS_VALIDATE_ERR);
        txtErrorMessage.setVisibility(View.VISIBLE);
        txtErrorMessage.setText(error);
        resetBtnValidate();
    }

    @Override
    public void onGetValidateCodeError() {
        hideProgress();
        // Only shows a toast; unlike the failure case, it leaves the mobile line's status alone.
        Toast.makeText(this, R.string.text_get_validate_code_error, Toast.LENGTH_SHORT).show();
        resetBtnValidate();
    }

    @Override
    public ValidateParams getRegisterParams() {
        params.setClientIp(Util.getHostIp());  // 设置IP
        params.setDeviceId(Util.getDeviceId());
        params.setMobile(String.valueOf(inputLineMobile.getInput()));
        params.setCode(String.valueOf(inputLineValidateCode.getInput()));
        // The tracking id is set only when non-empty; otherwise whatever value params already
        // holds is sent.
        if(!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())){
            params.setTrackingId(TrackingIdManager.getInstance().getTrackingId());
        }
        return params;
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void onRegisterSuccess(User userInfo) {
        hideProgress();
        // Analytics identity and user-action calls run first; then the mapped user is written into
        // the application's stored UserInfo.
        track.setUser(String.valueOf(userInfo.getUserId()),String.valueOf(userInfo.getIdentity()));
        track.trackUserAction("Register", ObjectInfo.create(this).putAction("注册"));
        RequestUtil.userBehaviorApi(String.valueOf(userInfo.getUserId()),"XW00001");
        RequestUtil.userBehaviorApi(String.valueOf(userInfo.getUserId()),"XW00004");
        //用户任务
        RequestUtil.userGoldCoinsApi(String.valueOf(userInfo.getUserId()),"XW00003","登陆APP");
        app.saveUserInfo(UserDataMapper.transform(userInfo));
        int role = getIntent().getIntExtra(USER_ROLE, 0);
        // Rejects any role other than 0 or 1 with IllegalArgumentException before the password
        // screen opens; a missing extra defaults to 0 and passes.
        checkOrThrow(role);
        startActivity(InitPasswordActivity.getStartIntent(
                this, getString(R.string.text_register_title_2), getIntent().getIntExtra(USER_ROLE, 0)));
        // RESULT_OK tells the caller registration finished, and the next screen has already been
        // started.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRegisterFailure(String error) {
        hideProgress();
        // A failure blames the code field and shows the returned message, while the error case
        // below only shows a toast.
        inputLineValidateCode.setStatus(InputLine.STATUS_VALIDATE_ERR);
        txtErrorMessage.setVisibility(View.VISIBLE);
        txtErrorMessage.setText(error);
    }

    @Override
    public void onRegisterError() {
        hideProgress();
        Toast.makeText(this, R.string.text_register_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Accepts only the two role values 0 and 1.
     */
    private void checkOrThrow(@Role int role) {
        if (role != 0 && role != 1) {
            throw new IllegalArgumentException("role select error!");
        }
    }
}
