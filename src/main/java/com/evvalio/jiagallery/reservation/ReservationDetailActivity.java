/*
 * Shows the detail of one reservation and lets the user call the designer or start a new
 * reservation. onCreate resolves the detail id from the launching intent, builds the views, then
 * creates a presenter and asks it for the detail. The presenter answers through
 * setReservationDetail, which fills the screen and caches the user's entries and the designer's id
 * and phone in fields. Button taps go to the presenter. The view methods call() and
 * findNewDesigner() use those cached fields, and findNewDesigner() passes the non-empty entries to
 * ReservationFillInActivity as extras.
 */
package com.evvalio.jiagallery.reservation;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavex.android.data.entity.reservation.ReservationDetailResult;
import com.selsavex.android.domain.reservate.IReservationDetailPresenter;
import com.selsavex.android.domain.reservate.ReservationDetailPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReservationDetailActivity extends BaseActivity implements View.OnClickListener, IReservationDetailPresenter.ReservationDetailView {
    /**
     * Matched with contains(), so any status that includes this text counts as passed;
     * PENDING_STATUS is matched with exact equals().
     */
    private static final String PASS_STATUS = "PASS";
    private static final String PENDING_STATUS = "PENDINGREVIEW";

    /**
     * Set once by intData() and read by getJson() and getDetailId(); stays null when the intent
     * carries no usable id.
     */
    private String detailId;

    /**
     * Set only when the detail result has a designated designer; the else branch of
     * setReservationDetail leaves earlier values in place.
     */
    private String designerId;
    private String designerPhone;
    /**
     * Cache of the user's entries from the detail result, forwarded to the fill-in screen; each is
     * overwritten only by a non-empty value.
     */
    private String nickName;
    private String city;
    private String area;
    private String budget;
    private String time;

    private TextView titleText;

    private JiaSimpleDraweeView portrait;
    private LinearLayout reminderLayout;
    private ImageView reminderIcon;
    private TextView remindText;
    private ImageView statusIcon;

    private TextView designInfo;

    private TextView designFee;

    private TextView cityText;
    private TextView budgetText;
    private TextView areaText;
    private TextView timeText;
    private TextView nameText;
    private TextView phoneText;

    private TextView addressText;

    /**
     * Built once in onCreate and swapped into reminderIcon by setSuccessPrompt() and
     * setProcessingPrompt().
     */
    private Drawable successIcon;
    private Drawable processingIcon;

    private IReservationDetailPresenter presenter;

    public static final String EXTRA_DETAIL_ID = "extra_detail_id";
    private static final String DATA = "data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the presenter request at the end of onCreate, because getJson() reads
        // detailId when building the request body.
        intData();
        setContentView(R.layout.activity_reservation_detail);

        processingIcon = new TypefaceDrawable(
                new TypefaceIcon(
                        getResources().getColorStateList(R.color.icon_007fd7),
                        "\ue612",
                        getResources().getDimension(R.dimen.text_size_24)));

        successIcon = new TypefaceDrawable(
                new TypefaceIcon(
                        getResources().getColorStateList(R.color.icon_66cc00),
                        "\ue610",
                        getResources().getDimension(R.dimen.text_size_24)));

        // Views must be looked up before the presenter is asked for data, since
        // setReservationDetail writes into these fields.
        initViews();
        presenter = new ReservationDetailPresenter();
        presenter.setView(this);
        // The result comes back through setReservationDetail.
        presenter.getReservationDetail();
    }

    @Override
    public String getPageId() {
        return "ReservationDetail";
    }

    /**
     * Tries three sources in order and takes the first that is non-empty: EXTRA_DETAIL_ID, then
     * the "detail_id" key of the JSON in "data", then "path" with every slash removed (for example
     * "/123/" gives "123"). A JSON parse failure leaves detailId null, and a JSON object without
     * the key gives an empty string.
     */
    private void intData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_DETAIL_ID))) {
            detailId = getIntent().getStringExtra(EXTRA_DETAIL_ID);
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra(DATA))) {
            try {
                JSONObject obj = new JSONObject(getIntent().getStringExtra(DATA));
                detailId = obj.optString("detail_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("path"))) {
            detailId = getIntent().getStringExtra("path").replace("/", "");
        }
    }

    private void initViews() {
        View backIcon = findViewById(R.id.ibtn_left);
        backIcon.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setTextColor(Color.parseColor("#ff0000"));

        reminderLayout = (LinearLayout) findViewById(R.id.reminder_layout);
        reminderIcon = (ImageView) findViewById(R.id.reminder_icon);
        remindText = (TextView) findViewById(R.id.reminder_text);

        // The section stays hidden until a detail result arrives with isReceived set.
        findViewById(R.id.linear_layout).setVisibility(View.GONE);

        statusIcon = (ImageView) findViewById(R.id.status_icon);
        portrait = (JiaSimpleDraweeView) findViewById(R.id.designer_portrait);
        designInfo = (TextView) findViewById(R.id.designer_info);
        designFee = (TextView) findViewById(R.id.design_fee);

        Drawable feeIcon = new TypefaceDrawable(
                new TypefaceIcon(
                        getResources().getColorStateList(R.color.icon_7cb342),
                        "\ue630",
                        getResources().getDimension(R.dimen.text_size_20)));
        designFee.setCompoundDrawables(feeIcon, null, null, null);

        // Every row layout reuses the same item_txt_name and item_txt_content ids, so each lookup
        // is scoped to its row view. Any compound drawables on the label are cleared.
        View cityLayout = findViewById(R.id.city_layout);

        ((TextView) cityLayout.findViewById(R.id.item_txt_name)).setText(getString(R.string.my_city));
        ((TextView) cityLayout.findViewById(R.id.item_txt_name)).setCompoundDrawablesWithIntrinsicBounds(null,
                null, null, null);
        cityText = (TextView) cityLayout.findViewById(R.id.item_txt_content);

        View budgetLayout = findViewById(R.id.budget_layout);
        ((TextView) budgetLayout.findViewById(R.id.item_txt_name))
                .setText(Html.fromHtml(getString(R.string.decoration_budget)));
        ((TextView) budgetLayout.findViewById(R.id.item_txt_name)).setCompoundDrawablesWithIntrinsicBounds(null,
                null, null, null);
        budgetText = (TextView) budgetLayout.findViewById(R.id.item_txt_content);

        View areaLayout = findViewById(R.id.area_layout);
        ((TextView) areaLayout.findViewById(R.id.item_txt_name)).setText(Html.fromHtml(getString(R.string.building_area)));
        ((TextView) areaLayout.findViewById(R.id.item_txt_name)).setCompoundDrawablesWithIntrinsicBounds(null, null,
                null, null);
        areaText = (TextView) areaLayout.findViewById(R.id.item_txt_content);

        View timeLayout = findViewById(R.id.time_layout);
        ((TextView) timeLayout.findViewById(R.id.item_txt_name)).setText(getString(R.string.what_time_to_decorate));
        ((TextView) timeLayout.findViewById(R.id.item_txt_name)).setCompoundDrawablesWithIntrinsicBounds(null, null,
                null, null);
        timeText = (TextView) timeLayout.findViewById(R.id.item_txt_content);

        View nameLayout = findViewById(R.id.name_layout);
        ((TextView) nameLayout.findViewById(R.id.item_txt_name)).setText(getString(R.string.your_name));
        ((TextView) nameLayout.findViewById(R.id.item_txt_name)).setCompoundDrawablesWithIntrinsicBounds(null, null,
                null, null);
        nameText = (TextView) nameLayout.findViewById(R.id.item_txt_content);

        View phoneLayout = findViewById(R.id.phone_layout);
        ((TextView) phoneLayout.findViewById(R.id.item_txt_name)).setText(getString(R.string.your_phone));
        ((TextView) phoneLayout.findViewById(R.id.item_txt_name)).setCompoundDrawablesWithIntrinsicBounds(null, null,
                null, null);
        phoneText = (TextView) phoneLayout.findViewById(R.id.item_txt_content);

        View addressLayout = findViewById(R.id.address_layout);
        ((TextView) addressLayout.findViewById(R.id.item_txt_name)).setText(getString(R.string.designer_address));
        ((TextView) addressLayout.findViewById(R.id.item_txt_name)).setCompoundDrawablesWithIntrinsicBounds(null, null,
                null, null);
        addressText = (TextView) addressLayout.findViewById(R.id.item_txt_content);

        // Both buttons and the back icon go to onClick with this activity as listener.
        TextView firstBtn = (TextView) findViewById(R.id.button_1);
        firstBtn.setText(R.string.call_him);
        firstBtn.setOnClickListener(this);

        TextView secondBtn = (TextView) findViewById(R.id.button_2);
        secondBtn.setText(R.string.find_new_designer);
        secondBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The buttons only hand the action to the presenter; the back icon closes the screen
        // directly.
        switch (v.getId()) {
            case R.id.button_1:
                presenter.callDesigner();
                break;
            case R.id.button_2:
                presenter.findNewDesigner();
                break;
            case R.id.ibtn_left:
                finish();
                break;
        }
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public String getJson() {
        // Adds only the non-empty values. For example, user "u1" and detail "d9" give user_id "u1"
        // and detail_id "d9", and an empty detailId leaves the detail_id key out.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(getUserId_2())) {
            map.put("user_id", getUserId_2());
        }

        if (!TextUtils.isEmpty(detailId)) {
            map.put("detail_id", detailId);
        }

        return Util.objectToJson(map);
    }

    @Override
    public String getDetailId() {
        return detailId;
    }

    @Override
    public String getDesignerId() {
        // Returns "" instead of null until a designated designer has been received.
        return TextUtils.isEmpty(designerId) ? "" : designerId;
    }

    @Override
    public void setReservationDetail(ReservationDetailResult detailResult) {
        // An empty tipsTitle falls back to the waiting-for-service text; an empty tipsMsg keeps
        // the reminder text it already had.
        if (!TextUtils.isEmpty(detailResult.tipsTitle)) {
            titleText.setText(detailResult.tipsTitle);
        } else {
            titleText.setText(getString(R.string.waiting_for_service));
        }
        if (!TextUtils.isEmpty(detailResult.tipsMsg)) {
            remindText.setText(detailResult.tipsMsg);
        }

        if (!TextUtils.isEmpty(detailResult.nickName)) {
            nickName = detailResult.nickName;
            nameText.setText(detailResult.nickName);
        }
        if (!TextUtils.isEmpty(detailResult.phone)) {
            phoneText.setText(detailResult.phone);
        }

        // A status containing "PASS" gives the success prompt, exactly "PENDINGREVIEW" gives the
        // processing prompt, and any other non-empty status also gives success. An empty status
        // leaves the prompt unchanged.
        if (!TextUtils.isEmpty(detailResult.status)) {
            if (detailResult.status.contains(PASS_STATUS)) {
                setSuccessPrompt();
            } else if (detailResult.status.equals(PENDING_STATUS)) {
                setProcessingPrompt();
            } else {
                setSuccessPrompt();
            }
        }

        // With a designated designer, shows their photo, info, fee and address. Without one, shows
        // the entrust state and hides the fee and address.
        if (detailResult.designatedDesigner != null) {
            portrait.setImageUrl(detailResult.designatedDesigner.getPhoto());

            statusIcon.setBackgroundResource(R.drawable.has_bid_icon);

            designInfo.setText(getString(R.string.designer_info,
                    detailResult.designatedDesigner.getAccountName(),
                    detailResult.designatedDesigner.getCity()));

            // Prefers the design fee range, then the remote one, and treats "0~0" as unset. For
            // example, "0~0" with remote "3~5" shows "3~5"; both empty shows the no-fill-in text
            // in gray.
            if (!TextUtils.isEmpty(detailResult.designatedDesigner.getDesignFeeRange()) && !detailResult.designatedDesigner.getDesignFeeRange().equals("0~0")) {
                designFee.setTextColor(getResources().getColor(R.color.txt_bg));
                designFee.setText(getString(R.string.unit_fee_format, detailResult.designatedDesigner.getDesignFeeRange()));
            } else if (!TextUtils.isEmpty(detailResult.designatedDesigner.getRemoteDesignFeeRange()) && !detailResult.designatedDesigner.getRemoteDesignFeeRange().equals("0~0")) {
                designFee.setTextColor(getResources().getColor(R.color.txt_bg));
                designFee.setText(getString(R.string.unit_fee_format, detailResult.designatedDesigner.getRemoteDesignFeeRange()));
            } else {
                designFee.setTextColor(getResources().getColor(R.color.txt_light_gray));
                designFee.setText(getString(R.string.no_fill_in));
            }
            designFee.setVisibility(View.VISIBLE);
            designerId = detailResult.designatedDesigner.getUserId();
            designerPhone = detailResult.designatedDesigner.getPhone();

            if (!TextUtils.isEmpty(detailResult.designatedDesigner.getCompanyAddress())) {
                findViewById(R.id.address_layout).setVisibility(View.VISIBLE);
                setContent(addressText, detailResult.designatedDesigner.getCompanyAddress());
            } else {
                findViewById(R.id.address_layout).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.address_layout).setVisibility(View.GONE);

            // Placeholder portrait loaded by a local resource URI.
            portrait.setImageUrl("res:///2130837788");

            statusIcon.setBackgroundResource(R.drawable.entrust_icon);

            designFee.setVisibility(View.GONE);

            designInfo.setText(getString(R.string.entrust_prompt));
        }

        // Only this result decides whether the section hidden in initViews is shown.
        findViewById(R.id.linear_layout).setVisibility(detailResult.isReceived ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(detailResult.city)) {
            city = detailResult.city;
        }
        if (!TextUtils.isEmpty(detailResult.area)) {
            // The cached area drops the "㎡" unit, so "90㎡" is forwarded as "90", while areaText
            // below shows the raw "90㎡".
            area = detailResult.area.replace("㎡", "");
        }
        if (!TextUtils.isEmpty(detailResult.budge)) {
            budget = detailResult.budge;
        }
        if (!TextUtils.isEmpty(detailResult.decorationTime)) {
            time = detailResult.decorationTime;
        }
        // Also reapplies name and phone through setContent, which overrides the plain setText
        // above with color, or with the no-fill-in text when the value is empty.
        setContent(areaText, detailResult.area);
        setContent(timeText, detailResult.decorationTime);
        setContent(cityText, detailResult.city);
        setContent(budgetText, detailResult.budge);
        setContent(phoneText, detailResult.phone);
        setContent(nameText, detailResult.nickName);
    }

    /**
     * Non-empty content is shown in medium green; null or empty content shows the no-fill-in
     * string in light gray.
     */
    private void setContent(TextView textView, String content) {
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
            textView.setTextColor(ContextCompat.getColor(this, R.color.medium_green));
        } else {
            textView.setText(R.string.no_fill_in);
            textView.setTextColor(ContextCompat.getColor(this, R.color.txt_light_gray));
        }
    }

    @Override
    public void setSuccessPrompt() {
        reminderIcon.setImageDrawable(successIcon);
        reminderLayout.setBackgroundResource(R.drawable.light_blur_success_bg);
    }

    @Override
    public void setProcessingPrompt() {
        reminderIcon.setImageDrawable(processingIcon);
        reminderLayout.setBackgroundResource(R.drawable.light_blur_alert_bg);
    }

    @Override
    public void findNewDesigner() {
        // The listener opens the fill-in screen and forwards only the cached values that are
        // non-empty, so that screen keeps its own defaults for the rest.
        DialogUtils.RecommendNewDesignerDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = ReservationFillInActivity.getStartIntent(ReservationDetailActivity.this);
                if (!TextUtils.isEmpty(nickName)) {
                    intent.putExtra(ReservationFillInActivity.EXTRA_NICK_NAME, nickName);
                }
                if (!TextUtils.isEmpty(city)) {
                    intent.putExtra(ReservationFillInActivity.EXTRA_CITY, city);
                }
                if (!TextUtils.isEmpty(area)) {
                    intent.putExtra(ReservationFillInActivity.EXTRA_AREA, area);
                }
                if (!TextUtils.isEmpty(budget)) {
                    intent.putExtra(ReservationFillInActivity.EXTRA_BUDGET, budget);
                }
                if (!TextUtils.isEmpty(time)) {
                    intent.putExtra(ReservationFillInActivity.EXTRA_TIME, time);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void call() {
        // designerPhone is still null if no designated designer has been received.
        Util.dialNumber(designerPhone, this);
    }

    @Override
    public void showFailedToast() {

    }

}
