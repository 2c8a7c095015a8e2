/*
 * Sets a new password, using a title and a role of 0 or 1 taken from the start intent. One
 * InputLine holds the password, and its observer enables the finish button whenever the validator
 * passes. Finish sends the password through the presenter, with params built once in onCreate from
 * the app's user id, session, device id and IP. Both a skip and a successful save finish the
 * screen, and for role 1 they first open BecomeDesignerActivity with the user's avatar.
 */
package com.evvalio.jiagallery.login2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.android.data.entity.login.InitPasswordParams;
import com.selsavex.android.domain.Login.IInitPasswordPresenter;
import com.selsavex.android.domain.Login.InitPasswordPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.bedesigner.BecomeDesignerActivity;
import com.evvalio.jiagallery.mine.role.Role;
import com.evvalio.jiagallery.utils.Util;

import java.util.Observable;
import java.util.Observer;

public class InitPasswordActivity extends BaseActivity implements
        IInitPasswordPresenter.IInitPasswordView {
    /**
     * Intent extra keys. The role extra must be 0 or 1, and a missing role reads as 0.
     */
    static final String TITLE_KEY = "title";
    static final String USER_ROLE = "role";
    /**
     * Its onPass and onError write to txtErrorMessage, which onCreate looks up after attaching
     * this validator. That field must therefore be set before the first validation runs.
     */
    private final Validator passwordValidator = new Validator(
            R.string.password_input_err) {
        @Override
        public boolean isValid(@Nullable CharSequence text) {
            // Accepts 6 to 16 characters, as the input filter and the login check do.
            return text != null && text.length() >= 6 && text.length() <= 16;
        }

        @Override
        public void onPass() {
            txtErrorMessage.setVisibility(View.GONE);
        }

        @Override
        public void onError(@StringRes int msgResId) {
            txtErrorMessage.setVisibility(View.VISIBLE);
            txtErrorMessage.setText(msgResId);
        }
    };
    private final Observer finishBtnObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            // Any change of the password line re-runs the validator, so the button tracks the 6 to
            // 16 rule.
            btnFinish.setEnabled(inputLinePassword.validate());
        }
    };
    private final View.OnClickListener finishClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showProgress();
            // getInitPasswordParams sets this again, so the value sent is the current input either
            // way.
            params.setNewPassword(String.valueOf(inputLinePassword.getInput()));
            presenter.initPassword();
        }
    };
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An out-of-range role cannot reach this point, because initBtnFinish already throws
            // for it during onCreate.
            int role = getIntent().getIntExtra(USER_ROLE, 0);
            if (role != 0 && role != 1) {
                throw new IllegalArgumentException("error role value,must be 0 or 1");
            }
            if (role == 1) {
                startActivity(new Intent(v.getContext(), BecomeDesignerActivity.class)
                        .putExtra("avatar", app.getUserInfo().photo_url));
            }
            // RESULT_CANCELED on skip, against RESULT_OK after a save, lets the caller tell the
            // two outcomes apart.
            setResult(RESULT_CANCELED);
            finish();
        }
    };
    private InputLine inputLinePassword;
    private IInitPasswordPresenter presenter;
    private InitPasswordParams params;
    private TextView txtErrorMessage;
    private TextView btnFinish;

    /**
     * The role goes in as an int, and this screen accepts only 0 and 1.
     */
    public static Intent getStartIntent(Context context, String title, @Role int role) {
        Intent in = new Intent(context, InitPasswordActivity.class);
        in.putExtra(TITLE_KEY, title);
        in.putExtra(USER_ROLE, role);
        return in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_init_password);
        initTitleLine();
        initPasswordInputLine();
        initBtnFinish();
        // Runs after initBtnFinish, so a bad role throws before any params are built.
        initParams();

        txtErrorMessage = (TextView) findViewById(R.id.text_error_message);

        presenter = new InitPasswordPresenter();
        presenter.setView(this);
    }

    private void initTitleLine() {
        findViewById(R.id.btn_skip).setOnClickListener(closeClickListener);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra(
                TITLE_KEY));
    }

    private void initParams() {
        params = new InitPasswordParams();
        // User id and session are read only once, so later changes in the app do not reach this
        // screen's requests.
        params.setUserId(app.getUserId_2());
        params.setDeviceId(Util.getDeviceId());
        params.setClientIp(Util.getHostIp());
        params.setSession(app.getSession());
    }

    private void initBtnFinish() {
        btnFinish = (TextView) findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(finishClickListener);
        int role =getIntent().getIntExtra(USER_ROLE, 0);
        // Role 0 gets the finish label and role 1 the next-step label that leads on to the
        // designer screen. Any other value throws IllegalArgumentException and stops onCreate.
        if (role==0){
            btnFinish.setText("完成");
        }else if (role == 1){
            btnFinish.setText("下一步");
        }else {
            throw new IllegalArgumentException("error role value,must be 0 or 1");
        }
    }

    private void initPasswordInputLine() {
        View passwordInputView = findViewById(R.id.input_password);
        final EditText passwordInput = (EditText) passwordInputView
                .findViewById(android.R.id.input);
        // The password variation masks typed text, and the filter caps it at 16 characters, the
        // validator's upper bound.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setHint(R.string.password);
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

        inputLinePassword = new InputLine(passwordInputView,
                R.drawable.icon_password);
        inputLinePassword.setValidator(passwordValidator);
        inputLinePassword.addObserver(finishBtnObserver);

    }

    @NonNull
    @Override
    public String getPageId() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the setView(this) call in onCreate.
        presenter.setView(null);
    }

    @Override
    public InitPasswordParams getInitPasswordParams() {
        params.setNewPassword(String.valueOf(inputLinePassword.getInput()));
        return params;
    }

    @Override
    public void onInitPasswordSuccess() {
        hideProgress();
        // Same role check and designer hand-off as the skip button, but this path ends with
        // RESULT_OK.
        int role = getIntent().getIntExtra(USER_ROLE, 0);
        if (role != 0 && role != 1) {
            throw new IllegalArgumentException("error role value,must be 0 or 1");
        }
        if (role == 1) {
            startActivity(new Intent(this, BecomeDesignerActivity.class)
                    .putExtra("avatar", app.getUserInfo().photo_url));
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onInitPasswordFailure(String msg) {
        hideProgress();
        txtErrorMessage.setVisibility(View.VISIBLE);
        txtErrorMessage.setText(msg);
    }

    @Override
    public void onInitPasswordError() {
        hideProgress();
        // Shows a fixed toast text, while the failure path shows the message passed in on the
        // error line.
        Toast.makeText(this, "密码设置失败!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFailedToast() {
    }
}
