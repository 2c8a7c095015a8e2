package com.evvalio.jiagallery.mine.order;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavex.android.data.api.order.DesignerOrder;
import com.selsavex.android.domain.mine.order.DesignerOrderDetailPresenter;
import com.selsavex.android.domain.mine.order.IDesignerOrderDetailPresenter;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;

/**
 * Detail screen for one order. The left button accepts or completes the order, and the right
 * button refuses it. RESULT_OK is reported on back only if the state changed.
 */
public class DesignerOrderDetailActivity extends BaseActivity implements
        IDesignerOrderDetailPresenter.IDesignerOrderDetailView, View.OnClickListener {

    private static final String ORDER_ID_KEY = "order_id";
    private static final String ORDER_STATUE = "order_statue";
    private static final int REFUSE_REQUEST_CODE = 1001;

    private TextView noteView;
    private TextView sourceView;
    private TextView statueView;
    private TextView orderTimeView;
    private TextView nickNameView;
    private TextView phoneTextView;
    private TextView cityView;
    private TextView areaView;
    private TextView budgeView;
    private TextView decorationTime;
    private Button leftButton;
    private Button rightButton;
    private ImageView phoneImageView;
    private int orderId;
    private int orderStatue;
    private boolean isOrderStatueChange;

    private IDesignerOrderDetailPresenter presenter;
    private DesignerOrder designerOrder;

    public static Intent getStartIntent(Context context, int orderId, int orderStatue) {
        Intent intent = new Intent(context, DesignerOrderDetailActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        intent.putExtra(ORDER_STATUE, orderStatue);
        return intent;
    }

    /**
     * Status 0 gets the new-order page id. Every other value, including -1 when no status was
     * passed, maps to "other_bj_detail".
     */
    @Override
    @NonNull
    public String getPageId() {
        String result = "other_bj_detail";
        switch (orderStatue){
            case DesignerOrder.NEW_ORDER:
                result = "new_bj_detail";
                break;
        }
        return result;
    }

    @Override
    public String getName() {
        return getString(R.string.designer_order_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate so orderId and orderStatue are already set when the base
        // class creates the page, e.g. if it reads getPageId().
        initData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_order_detail);
        initView();
        presenter = new DesignerOrderDetailPresenter();
        presenter.setView(this);
        presenter.getOrder();
    }

    private void initData() {
        // The id comes from either the int extra or the "path" string extra with slashes stripped,
        // e.g. "/123" becomes 123. A non-numeric path throws NumberFormatException. With neither
        // extra, orderId stays 0.
        if (getIntent().getIntExtra(ORDER_ID_KEY, -1) != -1) {
            orderId = getIntent().getIntExtra(ORDER_ID_KEY, -1);
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("path"))) {
            orderId = Integer.parseInt(getIntent().getStringExtra("path").replace("/", ""));
        }
        // The status is -1 when no extra was passed. It is replaced by the loaded order's status
        // once the order arrives.
        orderStatue = getIntent().getIntExtra(ORDER_STATUE, -1);
    }

    private void initView() {

        noteView = (TextView) findViewById(R.id.text_view);
        sourceView = (TextView) findViewById(R.id.text_view_1);
        statueView = (TextView) findViewById(R.id.text_view_2);
        orderTimeView = (TextView) findViewById(R.id.text_view_3);
        nickNameView = (TextView) findViewById(R.id.text_view_4);
        phoneTextView = (TextView) findViewById(R.id.text_view_5);
        cityView = (TextView) findViewById(R.id.text_view_6);
        budgeView = (TextView) findViewById(R.id.text_view_7);
        areaView = (TextView) findViewById(R.id.text_view_8);
        decorationTime = (TextView) findViewById(R.id.text_view_9);
        leftButton = (Button) findViewById(R.id.button_1);
        rightButton = (Button) findViewById(R.id.button_2);
        phoneImageView = (ImageView) findViewById(R.id.image_view);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.title_bar);
        textView.setText(getString(R.string.designer_order_detail));
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        phoneImageView.setOnClickListener(this);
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
                onLeftButtonClick();
                break;
            case R.id.button_2:
                onRightButtonClick();
                break;
            case R.id.image_view:
                callNumer();
                break;
            case R.id.ibtn_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only a state change (accept, finish or refuse) reports RESULT_OK, which makes the order
        // list reload all its tabs.
        if (isOrderStatueChange)
            setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    private void callNumer() {
        if (designerOrder != null) {
            Util.callNumber(designerOrder.getPhone(), this);
            track.trackUserAction("call_user", new ObjectInfo().putObjectId(String.valueOf(orderId)));
        }
    }


    /**
     * Refusing opens RefuseReasonActivity for a result. Its returned order replaces the shown one
     * in onActivityResult.
     */
    private void onRightButtonClick() {
        if (designerOrder != null)
            startActivityForResult(RefuseReasonActivity.getStartIntent(DesignerOrderDetailActivity
                            .this, designerOrder.getDetailId(), designerOrder
                    .getDesignateDesignerStatus()),
                    REFUSE_REQUEST_CODE);
    }


    /**
     * The left button confirms through a dialog. It does nothing before the order has loaded, or
     * when the order is neither new nor received.
     */
    private void onLeftButtonClick() {
        if (designerOrder != null) {
            if (designerOrder.isNewOrder()) {
                DialogUtils.TwoButtonShowMessageDialog(this, R.string.accept_order_note,
                        acceptOrderDialogListener, false);
            } else if (designerOrder.isReceiveOrder()) {
                DialogUtils.TwoButtonShowMessageDialog(this, R.string.success_order_note,
                        acceptOrderDialogListener, false);
            }
        }
    }

    @Override
    public int getOrderId() {
        return orderId;
    }

    @Override
    public String getDesignerId() {
        return JiaApplication.getInstance().getUserId_2();
    }

    @Override
    public void onOrderDetailSuccess(DesignerOrder designerOrder) {
        findViewById(R.id.scrollview).setVisibility(View.VISIBLE);
        showChangeDataAndView(designerOrder);
    }

    /**
     * The server's values override the id and status from the intent, so later updates and
     * getTagetOrderStatue use the loaded state.
     */
    private void showChangeDataAndView(DesignerOrder designerOrder) {
        this.designerOrder = designerOrder;
        orderId = designerOrder.getDetailId();
        orderStatue = designerOrder.getDesignateDesignerStatus();
        changNoteView();
        changeButton();
        changePhoneView();
        setGenderData();
    }

    @Override
    public void onUpdateOrderSuccess(DesignerOrder designerOrder) {
        isOrderStatueChange = true;
        showChangeDataAndView(designerOrder);
    }

    /**
     * The target status is the current one plus one, e.g. 0 becomes 1 when accepting and 1 becomes
     * 2 when finishing, matching the tracking cases below.
     */
    @Override
    public int getTagetOrderStatue() {
        return orderStatue + 1;
    }

    private DialogInterface.OnClickListener acceptOrderDialogListener = new DialogInterface
            .OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Tracking is sent right after the update is requested, without waiting for its
            // result.
            presenter.updateOrder();
            switch (orderStatue) {
                case DesignerOrder.NEW_ORDER:
                    track.trackUserAction("accept_order", new ObjectInfo().putObjectId(String.valueOf(orderId)));
                    break;
                case DesignerOrder.RECEIVE_ORDER:
                    track.trackUserAction("finish_order", new ObjectInfo().putObjectId(String.valueOf(orderId)));
                    break;
            }
        }
    };

    /**
     * Fills the text fields from the current order. It runs after every load or update.
     */
    private void setGenderData() {
        if (designerOrder != null) {
            sourceView.setText(getString(R.string.order_source_format, designerOrder
                    .getBidSource()));
            statueView.setText(getString(R.string.order_statue_format, getOrderStatueString()));
            orderTimeView.setText(getString(R.string.order_time_format, Util.getOrderTimeStamp
                    (designerOrder.getCreateDate())));

            nickNameView.setText(getString(R.string.nick_name_format, designerOrder.getNickName
                    ()));
            cityView.setText(getString(R.string.order_city_format, designerOrder.getCity()));
            budgeView.setText(getString(R.string.order_budge_format, designerOrder.getBudge()));
            areaView.setText(getString(R.string.order_area_format, designerOrder.getBuildArea()));

            decorationTime.setText(getString(R.string.decoration_time_format, designerOrder
                    .getDecorationTime()));
        }
    }

    private void changePhoneView() {

        if (designerOrder != null) {
            // The full phone number is shown only for received or successful orders, and the dial
            // icon only for received ones. All other states show the hidden-phone text.
            if (designerOrder.isReceiveOrder() || designerOrder.isSuccessOrder()) {
                phoneTextView.setText(getString(R.string.order_phone_format, designerOrder
                        .getPhone()));
                phoneImageView.setVisibility(designerOrder.isReceiveOrder() ? View.VISIBLE : View
                        .GONE);
            } else {
                phoneTextView.setText(getString(R.string.order_phone_format,getString(R.string
                        .hind_phone)));
                phoneImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Buttons appear only for new and received orders. The right button (refuse) is shown in both
     * of those states.
     */
    private void changeButton() {
        if (designerOrder != null) {
            if (designerOrder.isNewOrder()) {
                leftButton.setText(getString(R.string.accept_order));
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);

            } else if (designerOrder.isReceiveOrder()) {
                leftButton.setText(getString(R.string.success_order));
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);

            } else {
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
            }
        }
    }

    private void changNoteView() {
        if (designerOrder != null) {
            // refused and overdue states take precedence over the new-order note
            if (!designerOrder.isRefuseOrder() && !designerOrder.isOverdueOrder()
                    && designerOrder.isNewOrder()) {
                // For a new order, the note shows the getRefuseReason() text with an info icon and
                // background.
                Drawable drawable = new TypefaceDrawable(new TypefaceIcon(getResources()
                        .getColorStateList(R.color.icon_007fd7),
                        "\ue612", getResources().getDimension(R.dimen.text_size_24)));
                noteView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                noteView.setBackgroundDrawable(getResources().getDrawable(R.drawable
                        .light_blur_alert_bg));
                noteView.setText(designerOrder.getRefuseReason());
                noteView.setVisibility(View.VISIBLE);
            } else if (designerOrder.isRefuseOrder() || designerOrder.isOverdueOrder()) {
                noteView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.error_icon, 0, 0, 0);
                // For a refused order the reason is wrapped in the refuse_reason format. An
                // overdue order shows the text as is.
                noteView.setText(designerOrder.isRefuseOrder() ? getString(R.string.refuse_reason,
                        designerOrder.getRefuseReason()) : designerOrder.getRefuseReason());
                noteView.setBackgroundDrawable(getResources().getDrawable(R.drawable
                        .light_blur_error_bg));
                noteView.setVisibility(View.VISIBLE);
            } else
                noteView.setVisibility(View.GONE);
        }
    }


    /**
     * Returns null if no order has loaded or no state check matches. When several checks would
     * hold, the first one in this sequence wins.
     */
    public String getOrderStatueString() {
        String statue = null;
        if (designerOrder != null) {
            if (designerOrder.isNewOrder())
                statue = getString(R.string.order_new);
            else if (designerOrder.isReceiveOrder())
                statue = getString(R.string.order_receive);
            else if (designerOrder.isSuccessOrder())
                statue = getString(R.string.order_success);
            else if (designerOrder.isRefuseOrder())
                statue = getString(R.string.order_refuse);
            else if (designerOrder.isOverdueOrder())
                statue = getString(R.string.order_overdue);
        }
        return statue;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REFUSE_REQUEST_CODE:
                        // The returned order is used only if the extra is a DesignerOrder.
                        // Otherwise the screen keeps its current order and records no state
                        // change.
                        if (data != null && data.getParcelableExtra("for_result_designer") != null
                                && data.getParcelableExtra("for_result_designer") instanceof
                                DesignerOrder) {
                            isOrderStatueChange = true;
                            showChangeDataAndView((DesignerOrder) data.getParcelableExtra
                                    ("for_result_designer"));
                        }
                        break;
                }
        }
    }
}
