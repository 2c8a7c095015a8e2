/*
 * Edits one short profile value (a phone number, email or nickname), chosen by the TAG_ITEM_ID
 * extra. setUpViews reads the extras, configures the input for that kind and registers this
 * activity as TextWatcher. Each change then runs a lenient isFit through setInputStatus, which
 * switches the clear button between a grey normal look and a red error look. The right title
 * button runs doJudge, which validates strictly and then either returns the text via setBack or,
 * in submit mode, sends it through RequestUtil first. The shared id field drives page naming,
 * input limits, validation and the request parameter name.
 */
package com.evvalio.jiagallery.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.android.guide.Guide;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;

import java.util.HashMap;

public class EditMainMsgActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher {
    //view component
    private EditText et = null;
    private TextView tvClear;
    private ProgressDialog mProgressDialog = null;

    //data component
    private int id, status;
    private boolean isSubmit;
    /**
     * Values of the TAG_ITEM_ID extra. Any other id gets the placeholder page ids, no hint or
     * filter, and passes every validation.
     */
    public static final int EDITID_PHONE = 1;
    public static final int EDITID_EMAIL = 2;
    public static final int EDITID_NICKNAME = 3;
    /**
     * TAG_STATUS picks the update path in doJudge: 0 uses the general info update, and 1 uses the
     * designer update for nicknames.
     */
    public static final String TAG_ITEM_MSG = "msg", TAG_ITEM_TITLE = "title", TAG_ITEM_NAME = "name", TAG_ITEM_IS_SUBMIT = "isSubmit", TAG_ITEM_ID = "id", TAG_STATUS = "status";  //用于判断是否显示保存或者提交按钮
    private String editMSG;

    private PromptToast mToast;
    private Drawable drawableDelRed, drawableDelGrey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_edit_main);
        mToast = new PromptToast(this);
        setUpViews();

        // Runs after setUpViews because the page name depends on id, which is read from the intent
        // there.
        Guide.onPageStart(this, getPageId(0));
    }


    private static final int A_PAGE = 0;  // Guide.onPageStart 使用的页面名称 下标A
    private static final int B_PAGE_ID = 1;       // getPageId() 返回的页面id 下标B

    /**
     * Returns the display name for Guide.onPageStart when pageIdType is A_PAGE, otherwise the
     * English page id; an unmatched id yields the error placeholders.
     */
    private String getPageId(int pageIdType) {
        String A = "页面id获取错误";
        String B = "page id is error";

        switch (id) {
            case EDITID_PHONE:
                A = "编辑联系方式";
                B = "EditContactPage";
                break;
            case EDITID_EMAIL:
                A = "编辑邮箱";
                B = "EditEmailPage";
                break;
            case EDITID_NICKNAME:
                A = "编辑昵称";
                B = "EditNicknamePage";
                break;
        }
        return pageIdType == A_PAGE ? A : B;
    }

    //初始化视图
    private void setUpViews() {
        Intent intent = getIntent();
        String name = intent.getStringExtra(TAG_ITEM_NAME);
        String title = intent.getStringExtra(TAG_ITEM_TITLE);
        String msg = intent.getStringExtra(TAG_ITEM_MSG);
        isSubmit = intent.getBooleanExtra(TAG_ITEM_IS_SUBMIT, false);
        // Missing extras default to 0, which matches none of the EDITID constants.
        id = intent.getIntExtra(TAG_ITEM_ID, 0);
        status = intent.getIntExtra(TAG_STATUS, 0);
        //标题栏
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText(title);
        View ibtn = findViewById(R.id.ibtn_left);
        ibtn.setOnClickListener(this);
        tv = (TextView) findViewById(R.id.tv_right);
        tv.setOnClickListener(this);
        if (isSubmit) {
            tv.setText(R.string.submit);
        } else {
            tv.setText(R.string.save);
        }

        tv = (TextView) findViewById(R.id.tv_item);
        tv.setText(name);


        //清空按钮
        tvClear = (TextView) findViewById(R.id.tv_clear);
        tvClear.setOnClickListener(this);

        initDrawable();

        //输入框
        et = (EditText) findViewById(R.id.et_edit);
        // Hint, input type and filters are set before the initial text so that the LengthFilter
        // also cuts a longer msg, e.g. a 13-digit phone keeps only 11 digits.
        initEditTextStatus(id);
        // The watcher is attached before setText(msg) so that the prefilled text is checked and
        // the clear button shown straight away.
        et.addTextChangedListener(this);
        et.setText(msg);
    }

    private void initEditTextStatus(int id) {
        switch (id) {
            case EDITID_PHONE:
                et.setHint(R.string.hint_phone);
                et.setInputType(InputType.TYPE_CLASS_PHONE);
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case EDITID_EMAIL:
                et.setHint(R.string.hint_email);
                break;
            case EDITID_NICKNAME:
                et.setHint(R.string.hint_nickname);
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                break;
        }
    }

    /**
     * Bounds are set here because setCompoundDrawables only draws drawables whose bounds have
     * already been set.
     */
    private void initDrawable() {
        drawableDelRed = res.getDrawable(R.drawable.icon_delete_red);
        drawableDelGrey = res.getDrawable(R.drawable.icon_delete_gray);
        drawableDelRed.setBounds(0, 0, drawableDelRed.getMinimumWidth(), drawableDelRed.getMinimumHeight());
        drawableDelGrey.setBounds(0, 0, drawableDelGrey.getMinimumWidth(), drawableDelGrey.getMinimumHeight());
    }

    /**
     * Called from onDestroy to detach both drawables from their callback and drop the references.
     */
    private void clearDrawables() {
        if (null != drawableDelRed) {
            drawableDelRed.setCallback(null);
            drawableDelRed = null;
        }
        if (null != drawableDelGrey) {
            drawableDelGrey.setCallback(null);
            drawableDelGrey = null;
        }
    }

    @Override
    public void showProgress() {

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.show();
    }

    @NonNull
    @Override
    public String getPageId() {
        return getPageId(B_PAGE_ID);
    }


    private void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearDrawables();
    }

    //设置输入框的状态
    private void setInputStatus(String editString) {
        // Uses the lenient check so that a half-typed value is not flagged. The tag on tvClear
        // records whether the error look is showing (1) or not (null), so text and drawable change
        // only when that state flips.
        boolean isFit = isFit(editString, false);

        if (isFit) {
            if (tvClear.getTag() != null) {
                tvClear.setText("");
                tvClear.setTag(null);
                tvClear.setCompoundDrawables(null, null, drawableDelGrey, null);
            }
        } else {
            if (tvClear.getTag() == null) {
                tvClear.setTag(1);
                tvClear.setText(R.string.error_input);
                tvClear.setCompoundDrawables(null, null, drawableDelRed, null);
            }
        }
        tvClear.setVisibility(View.VISIBLE);
    }

    //判断输入是否符合规则
    private boolean isFit(String editString, boolean isClick) {
        switch (id) {
            case EDITID_PHONE:
                if (editString.length() == 11) return editString.startsWith("1") ? true : false;
                else if (isClick) return false;
                break;
            case EDITID_EMAIL:
                if (TextUtils.isEmpty(editString)) return TextUtils.isEmpty(editString);
                else if (editString.length() > 6) return Util.isEmail(editString);
                else if (isClick) return false;
                break;
            case EDITID_NICKNAME:
                if (editString.length() >= 1 && editString.length() <= 12)
                    return Util.isNickName(editString);
                else if (isClick) return false;
                break;
        }
        // Reached for an unknown id, or for an incomplete value in lenient mode.
        return true;
    }

    //点击提交或者保存按钮的判断
    private void doJudge() {
        // editMSG keeps the text that setBack returns to the caller.
        editMSG = et.getText().toString();
        boolean isFEIT = isFit(editMSG, true);
        if (!isFEIT) {
            ToastUtil.showToast(this, R.string.error_input_hint);
        } else if (isSubmit) {
            if (id == EDITID_EMAIL || id == EDITID_NICKNAME) {
                if (status == 0) {
                    doUpdateByGeneral();
                } else if (status == 1 && id == EDITID_NICKNAME) {
                    doUpdateAccountNameOfDesigner();
                }
            }
        } else {
            Util.hideSoftInput(et);
            setBack();
        }
    }

    //设计师更新昵称
    private void doUpdateAccountNameOfDesigner() {
        // Sends the nickname as account_name with the app version and current user_id. On success
        // it records the Set_Nickname action and returns through setBack; on failure it only shows
        // a message and stays open.
        HashMap<String, Object> param = new HashMap<>();
        param.put("app_version", Util.getVersionName(this));
        param.put("user_id", app.getUserInfo().user_id);
        param.put("account_name", editMSG);
        RequestUtil.updateDesigner(param, new CallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgress();
                mToast.setText(res.getString(R.string.submit_success));

                track.trackUserAction("Set_Nickname", ObjectInfo.create(app).putAction("设置昵称"));
                setBack();
            }

            @Override
            public void onFailed(Object response) {
                dismissProgress();
                mToast.setText(res.getString(R.string.submit_failed));
            }
        });
    }


    //请求网络数据
    private void doUpdateByGeneral() {
        // The dialog is shown before the request and dismissed in both callbacks. The field name
        // sent is "mail" or "nickname" depending on id.
        showProgress();
        Param param = new Param();
        switch (id) {
            case EDITID_EMAIL:
                param.param_name = "mail";
                break;
            case EDITID_NICKNAME:
                param.param_name = "nickname";
                break;
        }
        param.param_value = et.getText().toString();
        RequestUtil.updateInfo(param, new CallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgress();
                mToast.setText(res.getString(R.string.submit_success));

                // Only nickname changes are recorded as the Set_Nickname action.
                if (id == EDITID_NICKNAME) {
                    track.trackUserAction("Set_Nickname", ObjectInfo.create(app).putAction("设置昵称"));
                }
                setBack();
            }

            @Override
            public void onFailed(Object response) {
                dismissProgress();
                mToast.setText(res.getString(R.string.submit_failed));
            }
        });
    }


    //返回上一页
    private void setBack() {
        // Returns the entered text under the key "editMSG" with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("editMSG", editMSG);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.tv_right:
                doJudge();
                break;
            case R.id.tv_clear:
                // Clearing the text fires afterTextChanged with length 0, which hides tvClear. The
                // following lines reset it to the grey normal state so the next input starts from
                // there.
                et.setText("");
                tvClear.setText("");
                tvClear.setTag(null);
                tvClear.setCompoundDrawables(null, null, drawableDelGrey, null);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty field hides the clear button instead of being validated.
        if (editable.length() > 0) {
            setInputStatus(editable.toString());
        } else {
            tvClear.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Request body for RequestUtil.updateInfo; user_id is copied from the current user info when
     * the instance is created.
     */
    public class Param {
        public String user_id = app.getUserInfo().user_id;
        public String param_value;
        public String param_name;
    }
}
