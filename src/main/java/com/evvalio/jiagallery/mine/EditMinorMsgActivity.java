/*
 * Edits a longer free-text profile field (a self introduction, design idea or company address),
 * selected by the TAG_ID extra, and shows how many of the allowed characters remain. setUpViews
 * reads the extras, prefills the old text and sets the title, hint and limit. afterTextChanged
 * refreshes the remaining-count hint after every edit. The right title button runs doJudge, which
 * rejects empty input for the first two kinds and, outside submit mode, returns the text with
 * RESULT_OK under "editMSG".
 */
package com.evvalio.jiagallery.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.android.guide.Guide;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;

/**
 * 页面功能：负责输入框的控制
 */
public class EditMinorMsgActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    //view component
    private EditText et;
    private TextView tvHint;
    private ProgressDialog mProgressDialog = null;

    //data component
    public static final String TAG_ID = "id", TAG_OLD_MSG = "oldMSG";
    public static final String TAG_IS_SUBMIT = "isSubmit";
    /**
     * Values of the TAG_ID extra; contentLength is set only for these three ids and stays 0 for
     * any other.
     */
    public static final int EDIT_INTRODUCE = 19, EDIT_DESIGN_MIND = 20, EDIT_ADDRESS = 21;
    private int id, contentLength;
    private boolean isSubmit;
    private String editMSG;// 用户输入的字符串
    private PromptToast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_edit_minor);
        mToast = new PromptToast(this);
        setUpViews();

        // Called after setUpViews so that the page name sees the id from the intent; 0 is A_PAGE.
        Guide.onPageStart(this, getPageId(0));
    }

    private static final int A_PAGE = 0;  // Guide.onPageStart 使用的页面名称 下标A
    private static final int B_PAGE_ID = 1;       // getPageId() 返回的页面id 下标B

    /**
     * Returns the page name for Guide.onPageStart when pageIdType is A_PAGE, otherwise the English
     * page id; unmatched ids give the error placeholders.
     */
    private String getPageId(int pageIdType) {
        String A = "页面id获取错误";
        String B = "page id is error";

        switch (id) {
            case EDIT_INTRODUCE:
                A = getString(R.string.edit_self_introduction);
                B = "EditIntroducePage";
                break;
            case EDIT_DESIGN_MIND:
                A = "编辑设计理念";
                B = "EditDesignIdeaPage";
                break;
            case EDIT_ADDRESS:
                A = "编辑公司地址";
                B = "EditCompanyAddressPage";
                break;
        }
        return pageIdType == A_PAGE ? A : B;
    }

    //初始化视图
    private void setUpViews() {
        Intent intent = getIntent();
        id = intent.getIntExtra(TAG_ID, 0);
        String old = intent.getStringExtra(TAG_OLD_MSG);
        isSubmit = intent.getBooleanExtra(TAG_IS_SUBMIT, false);
        //标题栏
        View ibtn = findViewById(R.id.ibtn_left);
        ibtn.setOnClickListener(this);
        tvHint = (TextView) findViewById(R.id.tv_avaiable_hint);


        //输入框
        et = (EditText) findViewById(R.id.et);
        // Because the listener is attached first, setText(old) already triggers afterTextChanged
        // while contentLength is still 0. The setHintString call at the end of this method redoes
        // the hint with the real limit.
        et.addTextChangedListener(this);
        if (old != null) {
            et.setText(old);
            // Places the cursor after the prefilled text.
            et.setSelection(old.length());
        }

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);

        if (id == EDIT_INTRODUCE) {
            contentLength = 200;
            tvTitle.setText(R.string.my_introduce_title);
            et.setHint(R.string.please_input_your_introduce);
        } else if (id == EDIT_DESIGN_MIND) {
            contentLength = 200;
            tvTitle.setText(R.string.my_mind_title);
            et.setHint(R.string.please_input_your_idea);
        } else if (id == EDIT_ADDRESS) {
            contentLength = 200;
            tvTitle.setText(R.string.company_address);
            et.setHint(R.string.please_input_your_company_address);

        }
        // In submit mode the right button keeps the text given by the layout.
        if (!isSubmit) {
            tvRight.setText(R.string.save);
        }
        setHintString(old != null ? old.length() : 0);
    }

    /**
     * 用于设置hint中可以输入的字符
     */
    private void setHintString(int length) {
        // The remaining count is contentLength minus the current length, e.g. 200 - 50 shows 150.
        tvHint.setText("还可以输入" + (contentLength - length) + "字");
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left:
                if (null != et) {
                    Util.hideSoftInput(et);
                }
                finish();
                break;
            case R.id.tv_right:
                doJudge();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * 文本输入监听
     */
    @Override
    public void afterTextChanged(Editable editable) {
        setHintString(editable.length());

    }

    /**
     * 判断是否可以进行添加
     */
    private void doJudge() {
        editMSG = et.getText().toString();
        // Introduction and design idea must not be empty, while the address may be saved empty. In
        // submit mode, valid input leads to no further action in this method.
        if (id != EDIT_ADDRESS && TextUtils.isEmpty(editMSG)) {
            ToastUtil.showToast(this, R.string.hint_content);
        } else if (!isSubmit) {
            if (null != et) {
                Util.hideSoftInput(et);
            }
            setBack();
        }
    }

    //返回上一页
    private void setBack() {
        Intent intent = new Intent();
        intent.putExtra("editMSG", editMSG);
        setResult(RESULT_OK, intent);
        this.finish();
    }
}
