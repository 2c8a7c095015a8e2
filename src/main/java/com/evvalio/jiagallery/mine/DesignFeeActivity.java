/*
 * Lets the user enter a minimum and maximum fee and hands both back to the calling screen.
 * onCreate reads the intent flags in initViews, then setData prefills the two fields in one of two
 * ways. When TAG_ITEM_FROM_DESIGN_INFO is set, it uses the logged-in designer's stored fees;
 * otherwise it parses the TAG_ITEM_FEE_RANGE string. Tapping the right title button hides the
 * keyboard, clears the alert and runs validateFee. validateFee either shows an alert or finishes
 * with RESULT_OK and the extras "minFee" and "maxFee". initViews must run before setData, because
 * setData needs the flags and edit fields that initViews assigns.
 */
package com.evvalio.jiagallery.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.android.guide.Guide;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;

import java.util.regex.Pattern;

public class DesignFeeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys the caller sets to configure this screen; TAG_ITEM_TITLE fills the title
     * bar and TAG_ITEM_IS_SUBMIT switches the right button text between submit and save.
     */
    public static final String TAG_ITEM_FROM_DESIGN_INFO = "from_design";
    public static final String TAG_ITEM_IS_SUBMIT = "submit";
    public static final String TAG_ITEM_TITLE = "title";
    public static final String TAG_ITEM_FEE_RANGE = "fee_range";
    public static final String TAG_ITEM_IS_DESIGN_FEE = "design_fee";
    private TextView alertText;
    private EditText minFeeEdit;
    private EditText maxFeeEdit;
    /**
     * Chooses the design fee pair (true) or the remote design fee pair (false) when prefilling
     * from the designer profile; read only when isFromDesignerInfo is true.
     */
    private boolean isDesignFee;
    private boolean isFromDesignerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_fee);
        initViews();
        setData();
        Guide.onPageStart(this, "编辑设计费用");
    }

    @NonNull
    @Override
    public String getPageId() {
        return "EditFeePage";
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(getIntent().getStringExtra(TAG_ITEM_TITLE));
        boolean isSubmit = getIntent().getBooleanExtra(TAG_ITEM_IS_SUBMIT, false);//判断是否需要显示保存或者提交按钮
        isDesignFee = getIntent().getBooleanExtra(TAG_ITEM_IS_DESIGN_FEE, false);
        isFromDesignerInfo = getIntent().getBooleanExtra(TAG_ITEM_FROM_DESIGN_INFO, false);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        TextView rightText = (TextView) findViewById(R.id.tv_right);
        rightText.setTextColor(getResources().getColor(R.color.txt_bg));
        rightText.setText(getString(isSubmit ? R.string.submit : R.string.save));
        rightText.setOnClickListener(this);
        minFeeEdit = (EditText) findViewById(R.id.minFeeEdit);
        maxFeeEdit = (EditText) findViewById(R.id.maxFeeEdit);
        alertText = (TextView) findViewById(R.id.fee_alert);
    }

    private void setData() {

        // Profile values take priority over any TAG_ITEM_FEE_RANGE extra, and the return skips the
        // range parsing; an empty stored value leaves its field blank.
        if (isFromDesignerInfo) {
            if (isDesignFee) {
                if (!TextUtils.isEmpty(app.getUserInfo().designer.getDesignFee())) {
                    minFeeEdit.setText(app.getUserInfo().designer.getDesignFee());
                }
                if (!TextUtils.isEmpty(app.getUserInfo().designer.getMaxDesignFee())) {
                    maxFeeEdit.setText(app.getUserInfo().designer.getMaxDesignFee());
                }
            } else {
                if (!TextUtils.isEmpty(app.getUserInfo().designer.getRemoteDesignFee())) {
                    minFeeEdit.setText(app.getUserInfo().designer.getRemoteDesignFee());
                }
                if (!TextUtils.isEmpty(app.getUserInfo().designer.getMaxRemoteDesignFee())) {
                    maxFeeEdit.setText(app.getUserInfo().designer.getMaxRemoteDesignFee());
                }
            }
            return;
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(TAG_ITEM_FEE_RANGE))) {
            String range = getIntent().getStringExtra(TAG_ITEM_FEE_RANGE);
            // A range such as "100 ~ 500" fills min with 100 and max with 500; a single value such
            // as "300" fills both fields with 300.
            if (range.contains("~")) {
                minFeeEdit.setText(range.split(" ~ ")[0]);
                maxFeeEdit.setText(range.split(" ~ ")[1]);
            } else {
                minFeeEdit.setText(range);
                maxFeeEdit.setText(range);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.tv_right:
                Util.hideSoftInput(minFeeEdit);
                // The alert is hidden before each attempt so that only the outcome of this
                // validation stays visible.
                alertText.setVisibility(View.INVISIBLE);
                validateFee();
                break;
        }
    }

    private void validateFee() {
        String minFee = minFeeEdit.getText().toString();
        String maxFee = maxFeeEdit.getText().toString();
        // Both fields must be filled before the numbers are compared. For example, min "100" and
        // max "500" pass the order check, while min "600" and max "500" show fee_alert.
        if (!TextUtils.isEmpty(minFee) && !TextUtils.isEmpty(maxFee)) {
            //转换为数值型，进行比较。
            if (Integer.parseInt(minFee) <= Integer.parseInt(maxFee)) {
                // A value longer than one digit must not start with 0. So "05" fails the pattern
                // and shows fee_un_begin_with_0, while a lone "0" skips the check and is accepted.
                if ((minFee.length() > 1 && !Pattern.compile("^[1-9][0-9]*$").matcher(minFee).matches())
                        || (maxFee.length() > 1 && !Pattern.compile("^[1-9][0-9]*$").matcher(maxFee).matches())) {
                    alertText.setText(getString(R.string.fee_un_begin_with_0));
                    alertText.setVisibility(View.VISIBLE);
                } else {
                    //通过
                    Intent intent = new Intent();
                    // The caller receives the fee text exactly as typed, not the parsed numbers.
                    intent.putExtra("minFee", minFee);
                    intent.putExtra("maxFee", maxFee);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                alertText.setText(getString(R.string.fee_alert));
                alertText.setVisibility(View.VISIBLE);
            }

        } else {
            alertText.setText(getString(R.string.input_can_not_be_null));
            alertText.setVisibility(View.VISIBLE);
        }
    }
}
