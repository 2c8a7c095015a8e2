/*
 * Shows a non-cancelable dialog that binds a mobile number to an account through an SMS captcha,
 * handing both network actions to an OnMobileBindListener. onCreate wires two InputLine rows, each
 * with a Validator that shows or hides the shared promptText and an Observer that recolors that
 * row's action button. Tapping the send button validates the number, starts a 60-second
 * CountDownTimer and asks the listener to send a captcha. Tapping done validates both rows and
 * passes the captcha to the listener. resume stops the countdown and re-enables sending, and it is
 * also called whenever the dialog closes.
 */
package com.evvalio.jiagallery.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.InputLine;
import com.evvalio.jiagallery.login2.Validator;
import com.evvalio.jiagallery.utils.Util;

import java.util.Observable;
import java.util.Observer;

public class BindMobileDialog extends AlertDialog implements View.OnClickListener {
    public static final long MINUTE = 60 * 1000;
    public static final long SECOND = 1000;
    /**
     * Accepts exactly 11 digits: a 1, then one of 3, 7, 5, 8 or 4, then nine more digits. For
     * example "13812345678" matches, but "12812345678" does not.
     */
    private static final String PHONE_PATTERN = "^1([37584])\\d{9}$";
    private TextView queryButton, sendText;
    private EditText mobileEdit, captchaEdit;
    private CountDownTimer timer;
    /**
     * Kept so that colors can be resolved when resume() runs after onCreate.
     */
    private Context mContext;
    private InputLine inputLineMobile, inputLineCaptcha;
    private OnMobileBindListener mListener;
    /**
     * Can be set by setMobileNumber before the views exist, and is then refreshed by the mobile
     * observer on each update; sendCaptcha sends this value.
     */
    private String mobileNumber;
    private TextView promptText;

    public BindMobileDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_mobile);
        // Together with setCancelable(false), the dialog can only close through the cancel or done
        // buttons, so resume() always runs on close.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // let the soft keyboard show up for the inputs inside the dialog
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        queryButton = (TextView) findViewById(R.id.done);
        queryButton.setOnClickListener(this);
        queryButton.setTextColor(ContextCompat.getColor(mContext, R.color.login_line));
        findViewById(R.id.cancel).setOnClickListener(this);

        promptText = (TextView)findViewById(R.id.text_error_message);
        View view = findViewById(R.id.input_mobile);
        mobileEdit = (EditText) view.findViewById(android.R.id.input);
        mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileEdit.setHint(R.string.mobile);
        // The 11-character limit matches the length that PHONE_PATTERN requires.
        mobileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        inputLineMobile = new InputLine(view, R.drawable.icon_mobile);
        Validator validator = new Validator(R.string.mobile_input_err) {
            @Override
            protected boolean isValid(@Nullable CharSequence input) {
                return input != null && input.toString().matches(PHONE_PATTERN);
            }

            @Override
            public void onPass() {
                promptText.setVisibility(View.GONE);
            }

            @Override
            public void onError(int errorMessageRes) {
                promptText.setVisibility(View.VISIBLE);
                promptText.setText(errorMessageRes);
            }
        };
        inputLineMobile.setValidator(validator);
        // Runs when inputLineMobile notifies its observers: it copies the current text into
        // mobileNumber and turns the send button's text dark or gray depending on validity. It
        // reads sendText, which is assigned further down, so it relies on no notification arriving
        // before then.
        inputLineMobile.addObserver(new Observer() {

            @Override
            public void update(Observable o, Object data) {
                if (inputLineMobile.getInput() != null) {
                    mobileNumber = inputLineMobile.getInput().toString();
                }
                if (inputLineMobile.validate()) {
                    promptText.setVisibility(View.GONE);
                    sendText.setTextColor(ContextCompat.getColor(mContext, R.color.txt_bg));
                } else {
                    sendText.setTextColor(ContextCompat.getColor(mContext, R.color.txt_light_gray));
                }
            }
        });

        view = findViewById(R.id.input_password);
        sendText = (TextView) view.findViewById(R.id.btn_get_validate_code);
        sendText.setTextColor(ContextCompat.getColor(mContext, R.color.txt_light_gray));
        sendText.setText(R.string.get_verify_number);
        sendText.setEnabled(true);
        sendText.setOnClickListener(this);
        captchaEdit = (EditText) view.findViewById(android.R.id.input);
        captchaEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        captchaEdit.setHint(R.string.validate_code);
        // Limits the captcha to 6 characters; the validator itself only rejects empty input.
        captchaEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        inputLineCaptcha = new InputLine(view, R.drawable.icon_code);
        Validator captchaValidator = new Validator(R.string.captcha_input_err) {
            @Override
            protected boolean isValid(@Nullable CharSequence input) {
                return input != null && input.length() > 0;
            }

            @Override
            public void onError(int errorMessageRes) {
                promptText.setVisibility(View.VISIBLE);
                promptText.setText(errorMessageRes);
            }

            @Override
            public void onPass() {
                promptText.setVisibility(View.GONE);
            }
        };
        inputLineCaptcha.setValidator(captchaValidator);
        inputLineCaptcha.addObserver(new Observer() {

            @Override
            public void update(Observable o, Object data) {
                if (inputLineCaptcha.validate()) {
                    promptText.setVisibility(View.GONE);
                    queryButton.setTextColor(ContextCompat.getColor(mContext, R.color.txt_bg));
                } else {
                    queryButton.setTextColor(ContextCompat.getColor(mContext, R.color.login_line));
                }
            }
        });
        // Applies a number given to setMobileNumber before onCreate. It runs after both observers
        // and sendText are set up.
        if (!TextUtils.isEmpty(mobileNumber)) {
            mobileEdit.setText(mobileNumber);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Stops any running countdown so its ticks do not keep changing the label after
                // the dialog is gone.
                resume();
                dismiss();
                break;
            case R.id.done:
                captchaEdit.clearFocus();
                // Validates the mobile row first; because of the short-circuit, the captcha row is
                // checked only when the number passes.
                if (!inputLineMobile.validate() || !inputLineCaptcha.validate()) {
                    return;
                }
                Util.hideSoftInput(view);
                // Without a listener the dialog stays open and nothing is sent.
                if (mListener != null) {
                    mListener.bindPhone(captchaEdit.getText().toString());
                    resume();
                    dismiss();
                }
                break;
            case R.id.btn_get_validate_code:
                mobileEdit.clearFocus();
                if (!inputLineMobile.validate()) {
                    return;
                }
                Util.hideSoftInput(view);
                if (mListener != null) {
                    // The countdown starts before the listener call, so sending is disabled even
                    // if sendCaptcha fails.
                    startCountDown();
                    mListener.sendCaptcha(mobileNumber);
                }
                break;
        }
    }

    private void startCountDown() {
        sendText.setEnabled(false);
        // Runs for 60000 ms and ticks every 1000 ms. The label shows whole seconds left, for
        // example 59999 ms / 1000 = 59, giving "59s".
        timer = new CountDownTimer(MINUTE, SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendText.setText(String.format("%ss", String.valueOf(millisUntilFinished / SECOND)));
            }

            @Override
            public void onFinish() {
                // Inside the anonymous timer, cancel() is the CountDownTimer's own method, not the
                // dialog's. After it, resume() restores the button as "send again".
                cancel();
                timer = null;
                resume();
            }
        };
        timer.start();
    }

    public void setOnMobileBindListener(OnMobileBindListener listener) {
        mListener = listener;
    }

    /**
     * Safe to call before or after the dialog is shown: before onCreate the number is only stored,
     * and afterwards it is also written into the field.
     */
    public void setMobileNumber(String number) {
        mobileNumber = number;
        if (mobileEdit != null) {
            mobileEdit.setText(number);
        }
    }

    public void setPromptText(String message) {
        if (promptText != null) {
            promptText.setVisibility(View.VISIBLE);
            promptText.setText(message);
        }
    }

    /**
     * Each view is null-checked so this can be called before onCreate has built the views. The
     * send button is recolored from the current validity of the number, just as the mobile
     * observer does.
     */
    public void resume() {
        if (timer != null) {
            timer.cancel();
        }
        if (sendText != null) {
            sendText.setEnabled(true);
            sendText.setText(R.string.send_again);
            boolean validate = inputLineMobile != null && inputLineMobile.validate();
            sendText.setTextColor(ContextCompat.getColor(mContext, validate ? R.color.txt_bg : R.color.txt_light_gray));
        }
    }

    public interface OnMobileBindListener {
        void bindPhone(String captcha);

        void sendCaptcha(String mobile);
    }
}
