package com.evvalio.jiagallery.mine.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.android.data.api.order.DesignerOrder;
import com.selsavex.android.data.api.order.RefuseListResponse;
import com.selsavex.android.domain.mine.order.IRefuseReasonPresenter;
import com.selsavex.android.domain.mine.order.RefuseReasonPresenter;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;

/**
 * Screen for picking a reason to refuse an order. On success it returns the updated order under
 * FOR_RESULT_DESIGNER.
 */
public class RefuseReasonActivity extends BaseActivity implements IRefuseReasonPresenter.IRefuseReasonView, View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {
    public static final String FOR_RESULT_DESIGNER = "for_result_designer";
    private static final String ORDER_ID_KEY = "order_id";
    private static final String ORDER_STATUE_KEY = "order_statue";
    private RadioGroup radioGroup;
    private EditText refuseEdit;
    private Button sureButton;
    private Button cancelButton;
    private IRefuseReasonPresenter presenter;
    /**
     * Stays null until a radio button is checked. Once the list loads, the first option is checked
     * automatically.
     */
    RefuseListResponse.RefuseReasonOption reasonOption;
    //传过来的ID
    private int orderId;
    private int orderStatue;

    @NonNull
    @Override
    public String getPageId() {
        return "RefuseReasonSelect";
    }

    /**
     * The order status picks which tracking event a refusal sends: 0 or 1. Other values send none.
     */
    public static Intent getStartIntent(Context context, int orderID, int orderStatue) {
        Intent intent = new Intent(context, RefuseReasonActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderID);
        intent.putExtra(ORDER_STATUE_KEY, orderStatue);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuse_reason);
        // Views are bound before the reason list is requested, because the list's success callback
        // adds buttons to radioGroup.
        initView();
        initData();
        presenter = new RefuseReasonPresenter();
        presenter.setView(this);
        presenter.getRefuseReasonList();

    }


    private void initData() {
        // Both fall back to -1 when the extra is missing.
        orderId = getIntent().getIntExtra(ORDER_ID_KEY, -1);
        orderStatue = getIntent().getIntExtra(ORDER_STATUE_KEY, -1);
    }

    private void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        refuseEdit = (EditText) findViewById(R.id.edit_text_view);
        sureButton = (Button) findViewById(R.id.button_1);
        cancelButton = (Button) findViewById(R.id.button_2);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.title_bar);
        textView.setText(getString(R.string.refuse_info));
        refuseEdit.addTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onViewDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_1:
                //拒绝订单
                refuseOder();
                break;
            case R.id.button_2:
            case R.id.ibtn_left:
                onBackPressed();
                break;
        }
    }

    /**
     * The tracking below runs whether or not the refuse request was sent.
     */
    private void refuseOder() {
        if (checkRefuseCondition()) {
            presenter.refuseOder();
        }

        switch (orderStatue) {
            case DesignerOrder.NEW_ORDER:
                track.trackUserAction("refuse_order", new ObjectInfo().putObjectId(String.valueOf(orderId)));
                break;
            case DesignerOrder.RECEIVE_ORDER:
                track.trackUserAction("refuse_accepted_order", new ObjectInfo().putObjectId(String.valueOf(orderId)));
                break;
        }
    }

    /**
     * 拒绝条件
     *
     * @return true 就是同意拒绝
     */
    private boolean checkRefuseCondition() {

        // With no loaded reasons nothing is selected. The click is then ignored silently.
        if (reasonOption == null) return false;

        // The "others" option needs typed text; the preset options use their own content.
        if (reasonOption.isOthersRefuseOption() && (refuseEdit.getText() == null || refuseEdit.getText().length() <= 0)) {
            Toast.makeText(this, getString(R.string.refuse_reason_limit_note), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public int getOrderStatue() {
        return orderStatue;
    }

    @Override
    public void onGetRefuseReasonListSuccess(RefuseListResponse refuseList) {
        // On an empty or missing list no button is added. reasonOption then stays null.
        if (refuseList == null || refuseList.getRefuseReasonList() == null || refuseList.getRefuseReasonList().size() == 0) {
            return;
        }

        for (RefuseListResponse.RefuseReasonOption reasonOption : refuseList.getRefuseReasonList()) {
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.refuse_radio_button, null, false);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            radioButton.setLayoutParams(params);
            radioButton.setText(reasonOption.getRefuseContent());
            radioButton.setOnCheckedChangeListener(this);
            radioButton.setTag(reasonOption);
            radioGroup.addView(radioButton);
        }

        // Checking the first child fires onCheckedChanged, which sets reasonOption.
        radioGroup.check(radioGroup.getChildAt(0).getId());
    }


    @Override
    public String getDesingerId() {
        return JiaApplication.getInstance().getUserId_2();
    }

    @Override
    public int getOrderId() {
        return orderId;
    }

    /**
     * Reached only after checkRefuseCondition has made sure reasonOption is non-null.
     */
    @Override
    public int getRefuseReasonId() {
        return reasonOption.getRefuseReasonId();
    }

    @Override
    public String getRefuseReason() {
        return reasonOption.isOthersRefuseOption() ? refuseEdit.getText().toString() : reasonOption.getRefuseContent();
    }

    @Override
    public void onRefuseOrderSuccess(DesignerOrder designerOrder) {
        setResult(RESULT_OK, new Intent().putExtra(FOR_RESULT_DESIGNER, designerOrder));
        finish();
    }


    /**
     * RadioGroup also reports the previously checked button as unchecked. Only the newly checked
     * one is handled.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && buttonView.getTag() != null && buttonView.getTag() instanceof RefuseListResponse.RefuseReasonOption) {
            reasonOption = (RefuseListResponse.RefuseReasonOption) buttonView.getTag();
            if (reasonOption.isOthersRefuseOption()) {
                refuseEdit.setVisibility(View.VISIBLE);
                // With empty text the confirm button stays disabled until afterTextChanged sees
                // input.
                sureButton.setEnabled(refuseEdit.getText().length() > 0);
                refuseEdit.requestFocus();
                Util.showSoftInput(refuseEdit);
            } else {
                refuseEdit.setVisibility(View.GONE);
                sureButton.setEnabled(true);
                Util.hideSoftInput(refuseEdit);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Keeps the confirm button enabled only while the "others" option has some text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (reasonOption != null && reasonOption.isOthersRefuseOption()) {
            sureButton.setEnabled(s.length() > 0);
        } else {
            sureButton.setEnabled(true);
        }
    }
}
