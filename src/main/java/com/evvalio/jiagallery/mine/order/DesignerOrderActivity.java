package com.evvalio.jiagallery.mine.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.ponits.FreezeActivity;
import com.evvalio.jiagallery.mine.collection.BaseTabsAcitivity;
import com.evvalio.jiagallery.mine.collection.CollectionBaseFragment;

import java.util.List;

/**
 * Tab host that lists designer orders by state, with a freeze banner above the tabs.
 */
public class DesignerOrderActivity extends BaseTabsAcitivity implements View.OnClickListener {

    /**
     * Request codes for started activities. Only ORDER_DETAIL_REQUEST_CODE is handled in
     * onActivityResult.
     */
    public static final int ORDER_DETAIL_REQUEST_CODE = 1002;
    public static final int FREEZE_STATE_REQUEST_CODE = 1003;
    private TextView freezeDescription;
    private TextView freezeState;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, DesignerOrderActivity.class);
        return intent;
    }

    @Override
    @NonNull
    public String getPageId() {
        return "bj_list";
    }

    @Override
    public String getName() {
        return getString(R.string.designer_orders_list);
    }

    @Override
    protected void addFragments(List<CollectionBaseFragment> list) {
        // The tabs appear in this order: new, received, success, refused, overdue.
        list.add(new NewOrderFragment());
        list.add(new ReceiveOrderFragment());
        list.add(new SuccessOrderFragment());
        list.add(new RefuseOrderFragment());
        list.add(new OverdueOrderFragment());
    }

    @Override
    protected String getHeadTitle() {
        return getString(R.string.orders_manger);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.color_depart_line));
        ((ViewStub) findViewById(R.id.view_stub_2)).setVisibility(View.VISIBLE);
        freezeDescription = (TextView) findViewById(R.id.text_view_11);
        freezeState = (TextView) findViewById(R.id.text_view_12);
        freezeState.setOnClickListener(this);

    }


    /**
     * Started for a result so that a changed order can trigger a reload of all tabs when the user
     * returns.
     */
    public void goToOrderDetail(int orderId, int orderStatue){
        startActivityForResult(DesignerOrderDetailActivity.getStartIntent(this, orderId,
                orderStatue), ORDER_DETAIL_REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tabs reload only when the detail screen returns RESULT_OK, which it sets only after the
        // order state changed.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case ORDER_DETAIL_REQUEST_CODE:
                        freshAll();
                        break;
                }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_view_12:
                gotoFreezeActivity();
                break;
        }
    }

    private void changeFreezeText() {
        boolean isfreeze = JiaApplication.getInstance().isDesignerFreeze();
        if (isfreeze) {
            freezeDescription.setText(R.string.freeze_description);
            freezeState.setText(R.string.cancel_freeze);
        } else {
            freezeDescription.setText(R.string.freeze_myself);
            freezeState.setText(R.string.why_freeze);
        }
    }

    @Override
    protected void onResume() {
        // The freeze text is refreshed on every resume so it reflects the current freeze flag
        // after returning from FreezeActivity, which is not started for a result.
        super.onResume();
        changeFreezeText();
    }

    private void gotoFreezeActivity() {
        startActivity(FreezeActivity.getStartIntent(DesignerOrderActivity.this));
    }

}
