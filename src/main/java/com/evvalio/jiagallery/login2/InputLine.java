/*
 * Wraps one login input row (an EditText with a left icon, a right clear-or-check icon and a
 * tinted background) and drives its whole look from a single status value. Focus changes and text
 * edits rewrite that status and then call invalidate(), which maps it onto the views. Losing focus
 * runs the current Validator and reports pass or error through its callbacks. Every text change
 * also notifies Observable observers, so a screen can recompute state such as a button's enabled
 * flag. setStatus() is the only path that fires the status listener.
 */
package com.evvalio.jiagallery.login2;

import android.graphics.PorterDuff;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evvalio.jiagallery.R;

import java.util.Observable;

/**
 * 登录的输入框一行
 */
public class InputLine extends Observable implements Validatable {

    /**
     * 初始状态：灰色，无叉号
     */
    public static final int STATUS_DEFAULT = 0;
    /**
     * 获取焦点且无内容：绿色，无叉号
     */
    public static final int STATUS_INPUT_NULL = 1;
    /**
     * 获取焦点状态：绿色，有灰色叉号
     */
    public static final int STATUS_INPUT = 2;
    /**
     * 验证成功：有绿色对勾
     */
    public static final int STATUS_VALIDATE_OK = 3;
    /**
     * 验证失败：红色，有内容时有灰色叉号
     */
    public static final int STATUS_VALIDATE_ERR = 4;

    /**
     * Opaque ARGB colors, always applied with SRC_IN so icons and background keep their shapes and
     * only take on the color.
     */
    static final int COLOR_GREEN = 0xFF76B330;
    static final int COLOR_GRAY = 0xFFD7D7D7;
    static final int COLOR_RED = 0xFFFF3300;


    /**
     * Accept-all fallback that passes for any input, null included; it is used whenever no
     * validator or a null one is set, so validate() never needs a null check. It passes 0 where
     * this screen's validators pass a string resource id.
     */
    static final Validator DEFAULT_VALIDATOR = new Validator(0) {
        @Override
        public boolean isValid(@Nullable CharSequence input) {
            return true;
        }
    };

    /**
     * The whole row: clicking it focuses the input, and invalidate() tints its background drawable
     * directly, so the row layout needs a background.
     */
    private final View view;
    private final EditText editText;
    private final ImageView drawableLeft;
    private final ImageView drawableRight;

    /**
     * Never null: setValidator() replaces null with DEFAULT_VALIDATOR.
     */
    private Validator validator = DEFAULT_VALIDATOR;
    /**
     * One of the STATUS_ constants; invalidate() reads it to pick colors and the right icon.
     */
    private int status = STATUS_DEFAULT;

    private OnStatusChangedListener onStatusChangedListener;
    /**
     * The right icon switches between these two drawables: clean while typing or in error, ok
     * after a passed validation.
     */
    @DrawableRes
    private int clean; //清空按钮
    @DrawableRes
    private int ok; //验证成功时对应的按钮


    /**
     *
     * @param view 输入行视图
     * @param left 左侧图标
     */
    public InputLine(View view, @DrawableRes int left) {
        this.view = view;

        clean = R.drawable.icon_clean;
        ok = R.drawable.icon_validate_ok;

        // Shared by the row and the right icon. A right-icon click clears the text only while the
        // input has focus or shows an error, so the green check on a passed, unfocused row does
        // nothing. Every click then moves focus to the input.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    //点击删除按钮时，将号码置空
                    case R.id.drawable_right:
                        if (editText.hasFocus() || status == STATUS_VALIDATE_ERR) {
                            editText.setText("");
                        }
                        break;
                }
                //在输入框获得焦点
                editText.requestFocus();
            }
        };

        // The listeners read editText, which is assigned only below; this works because clicks and
        // focus events arrive only after the constructor has returned.
        view.setOnClickListener(onClickListener);

        editText = (EditText) view.findViewById(android.R.id.input);
        drawableLeft = (ImageView) view.findViewById(R.id.drawable_left);
        drawableLeft.setImageResource(left);
        drawableRight = (ImageView) view.findViewById(R.id.drawable_right);
        // The right icon starts as a hidden gray clear button, which matches STATUS_DEFAULT.
        drawableRight.setImageResource(clean);
        drawableRight.setColorFilter(COLOR_GRAY, PorterDuff.Mode.SRC_IN);
        drawableRight.setVisibility(View.INVISIBLE);
        drawableRight.setOnClickListener(onClickListener);

        //监听输入框焦点变化
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus picks STATUS_INPUT_NULL or STATUS_INPUT by content, so remembered
                // text shows the clear icon at once.
                if (hasFocus) {
                    //点击输入，若无内容，则将样式指定为输入为空，若有默认内容（记住密码），则将样式指定为输入中
                    if (TextUtils.isEmpty(editText.getText())) {
                        status = STATUS_INPUT_NULL;
                    } else {
                        status = STATUS_INPUT;
                    }

                } else {
                    //失去焦点时，当验证通过，将样式设为通过，否则设为错误
                    if (validate()) {
                        // On blur, passing input gets the check style and onPass().
                        status = STATUS_VALIDATE_OK;
                        validator.onPass();
                    } else {
                        //验证不通过，且文本非空时，需提示用户错误，空则不提示，回到默认（灰色样式）
                        if (!TextUtils.isEmpty(editText.getText().toString())) {
                            // Failing, non-empty input gets the red style and onError() with the
                            // validator's own message id.
                            status = STATUS_VALIDATE_ERR;
                            validator.onError(validator.getErrorMessage());
                        } else {
                            // Failing, empty input falls back to gray without an error, so moving
                            // through blank fields shows no message.
                            status = STATUS_DEFAULT;
                        }
                    }
                }
                // Status is assigned directly here and in the text watcher, so the status listener
                // is not told about these changes.
                invalidate();
            }
        };

        editText.setOnFocusChangeListener(onFocusChangeListener);

        //监听文本变化
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //内容一改变，立马更新登录按钮状态
                setChanged();
                notifyObservers();

                // Any edit, including setInput() or the clear button while unfocused, returns the
                // row to an input style and drops a previous OK or error look.
                if (TextUtils.isEmpty(s)) {
                    status = STATUS_INPUT_NULL;
                } else {
                    status = STATUS_INPUT;
                }
                invalidate();
            }
        };

        editText.addTextChangedListener(textWatcher);

        // Paints the initial STATUS_DEFAULT look.
        invalidate();
    }

    /**
     * Null restores the accept-all default. The repaint does not re-run validation, so a new rule
     * shows only on the next blur.
     */
    public void setValidator(Validator validator) {
        if (validator != this.validator) {
            this.validator = validator == null ? DEFAULT_VALIDATOR : validator;
            invalidate();
        }
    }

    /**
     * Repaints and fires the listener only when the value really changes; for example, calling
     * setStatus(STATUS_VALIDATE_ERR) twice notifies once.
     */
    public void setStatus(int status) {
        if (this.status != status) {
            this.status = status;
            invalidate();

            if (null != onStatusChangedListener) {
                onStatusChangedListener.onStatusChanged(status);
            }
        }
    }

    /**
     * Sets the left-icon tint, the right icon's image, tint and visibility, and the background
     * tint from status. A value outside the STATUS_ constants leaves the views unchanged.
     */
    public void invalidate() {
        switch (status) {
            case STATUS_DEFAULT: {
                // The left icon stays green if the input happens to have focus at repaint time.
                drawableLeft.setColorFilter(editText.hasFocus() ? COLOR_GREEN : COLOR_GRAY, PorterDuff.Mode.SRC_IN);
                drawableRight.setVisibility(View.INVISIBLE);
                view.getBackground().setColorFilter(0xFFEEEEEE, PorterDuff.Mode.SRC_IN);
                break;
            }
            case STATUS_INPUT_NULL: {
                drawableLeft.setColorFilter(COLOR_GREEN, PorterDuff.Mode.SRC_IN);
                drawableRight.setVisibility(View.INVISIBLE);
                view.getBackground().setColorFilter(COLOR_GREEN, PorterDuff.Mode.SRC_IN);
                break;
            }
            case STATUS_INPUT: {
                drawableLeft.setColorFilter(COLOR_GREEN, PorterDuff.Mode.SRC_IN);
                drawableRight.setImageResource(clean);
                drawableRight.setColorFilter(COLOR_GRAY, PorterDuff.Mode.SRC_IN);
                drawableRight.setVisibility(View.VISIBLE);
                view.getBackground().setColorFilter(COLOR_GREEN, PorterDuff.Mode.SRC_IN);
                break;
            }
            case STATUS_VALIDATE_OK: {
                drawableLeft.setColorFilter(COLOR_GRAY, PorterDuff.Mode.SRC_IN);
                drawableRight.setImageResource(ok);
                drawableRight.setColorFilter(COLOR_GREEN, PorterDuff.Mode.SRC_IN);
                drawableRight.setVisibility(View.VISIBLE);
                view.getBackground().setColorFilter(0xFFEEEEEE, PorterDuff.Mode.SRC_IN);
                break;
            }
            case STATUS_VALIDATE_ERR: {
                drawableLeft.setColorFilter(COLOR_RED, PorterDuff.Mode.SRC_IN);
                drawableRight.setImageResource(clean);
                drawableRight.setColorFilter(COLOR_GRAY, PorterDuff.Mode.SRC_IN);
                // The clear icon shows only when there is text to clear.
                drawableRight.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.INVISIBLE : View.VISIBLE);
                view.getBackground().setColorFilter(COLOR_RED, PorterDuff.Mode.SRC_IN);
                break;
            }
        }
    }

    public void setOnStatusChangedListener(OnStatusChangedListener onStatusChangedListener) {
        this.onStatusChangedListener = onStatusChangedListener;
    }

    @Override
    public boolean validate() {
        // Checks the current text against the validator without changing status or firing
        // callbacks; observers use it for the button state.
        return validator.isValid(editText.getText());
    }

    public CharSequence getInput() {
        return editText.getText();
    }

    /**
     * Setting text triggers the TextWatcher, so observers are notified and status becomes
     * STATUS_INPUT or STATUS_INPUT_NULL.
     */
    public void setInput(String input) {
        if (null != this.editText) {
            this.editText.setText(input);
        }
    }

    /**
     * Lets callers make observers re-check without editing the text.
     */
    public void updateObservers() {
        //内容一改变，立马通知更新登录按钮状态
        setChanged();
        notifyObservers();
    }

    interface OnStatusChangedListener {
        void onStatusChanged(int status);
    }
}
