/*
 * Reservation form screen built on BaseReservationActivity, which supplies the presenter, input
 * lines, submit button, scroll view and form fields used here. The static factories build its
 * start intents and can tag one source id. onCreate copies the prefill extras sent by the detail
 * screen into the inherited fields. The overridden view setup hooks add a daily bid list, titles
 * and images that depend on the location check, and a bottom button that appears once the inline
 * submit button scrolls out of view. The form is validated, submit and info request bodies are
 * built as JSON, and a submit with a bid id moves on to ImproveInfoActivity and closes this
 * screen.
 */
package com.evvalio.jiagallery.reservation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.selsavex.android.data.entity.reservation.BidSuccessResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.getui.push.core.JiaGetuiPushManager;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.reservation.adapter.DailyBidInfoAdapter;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReservationFillInActivity extends BaseReservationActivity implements NestedScrollView.OnScrollChangeListener {
    public static final String EXTRA_NICK_NAME = "extra_nick_name";
    public static final String EXTRA_CITY = "extra_city";
    public static final String EXTRA_AREA = "extra_area";
    public static final String EXTRA_BUDGET = "extra_budget";
    public static final String EXTRA_TIME = "extra_time";

    private TextView bottomBtn;

    private TextView dailyCountText;

    private DailyBidInfoAdapter adapter;

    /**
     * Each of the other factories starts from this intent and adds a single source-id extra.
     */
    public static Intent getStartIntent(Context context){
        return new Intent(context, ReservationFillInActivity.class);
    }

    public static Intent getStartIntentFromDiary(Context context, String diaryId){
        Intent intent = getStartIntent(context);
        intent.putExtra("extra_diary_id", diaryId);
        return intent;
    }

    public static Intent getStartIntentFromInspiration(Context context, String inspirationId){
        Intent intent = getStartIntent(context);
        intent.putExtra("extra_inspiration_id", inspirationId);
        return intent;
    }

    public static Intent getStartIntentFromStrategy(Context context, String strategyId){
        Intent intent = getStartIntent(context);
        intent.putExtra("extra_strategy_id", strategyId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, and only non-empty extras overwrite the inherited fields.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_NICK_NAME))) {
            nickName = getIntent().getStringExtra(EXTRA_NICK_NAME);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CITY))) {
            city = getIntent().getStringExtra(EXTRA_CITY);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_AREA))) {
            area = getIntent().getStringExtra(EXTRA_AREA);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_BUDGET))) {
            budget = getIntent().getStringExtra(EXTRA_BUDGET);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TIME))) {
            time = getIntent().getStringExtra(EXTRA_TIME);
        }
    }

    @Override
    int getContentLayoutId() {
        return R.layout.activity_reservation_fill_in;
    }

    @NonNull
    @Override
    public String getPageId() {
        return this.getClass().getSimpleName();
    }

    /**
     * With focus on the name field, a valid name plus a known phone triggers a phone check; with
     * focus on the phone field, a valid phone plus a known name triggers a name check. Submit then
     * always needs a city, a valid name only when nickName is non-empty, and a valid phone only
     * when showPhone is set. For example, an empty name, showPhone false and city "X" enable the
     * button.
     */
    @Override
    public void doValidate(){
        View focusView =  this.getCurrentFocus();
        if(focusView != null && focusView.getTag() != null){
            if(focusView.getTag().equals(Tag.name)){
                if(nameInputLine.validate() && !TextUtils.isEmpty(phone)){
                    presenter.checkPhone(phone);
                }
            }else if(focusView.getTag().equals(Tag.phone)){
                if(phoneInputLine.validate() && !TextUtils.isEmpty(nickName)){
                    presenter.checkName(nickName);
                }
            }
        }
        if (TextUtils.isEmpty(nickName)) {
            if (showPhone) {
                submitBtn.setEnabled(phoneInputLine.validate() && !TextUtils.isEmpty(city));
            } else {
                submitBtn.setEnabled(!TextUtils.isEmpty(city));
            }
        } else {
            if (showPhone) {
                submitBtn.setEnabled(nameInputLine.validate() && phoneInputLine.validate() && !TextUtils.isEmpty(city));
            } else {
                submitBtn.setEnabled(nameInputLine.validate() && !TextUtils.isEmpty(city));
            }
        }
    }

    @Override
    public void scrollToTop(){
        scrollView.scrollTo(0, 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        scrollView.setOnScrollChangeListener(this);
        // The name field offers "Next" when a phone field follows it and "Done" otherwise.
        nameEditText.setImeOptions(showPhone ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);
        // The same location check picks both images here and the title in initTitle.
        findViewById(R.id.ad_image).setBackgroundResource(JiaLocationManager.getInstance().isIncludeCity(this) ? R.drawable.bid_ad1 : R.drawable.free_bid_ad);
        findViewById(R.id.diagram_image).setBackgroundResource(JiaLocationManager.getInstance().isIncludeCity(this) ? R.drawable.bid_diagram2 : R.drawable.bid_diagram1);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        titleText.setText(JiaLocationManager.getInstance().isIncludeCity(this) ? R.string.design_reservation : R.string.order_free_design);
    }

    @Override
    protected void initSubmitButton() {
        super.initSubmitButton();
        dailyCountText = (TextView) findViewById(R.id.daily_count);

        initRecyclerView();

        submitBtn.setText(R.string.do_reservation_now);

        bottomBtn = (TextView) findViewById(R.id.bottom_button);
        bottomBtn.setText(R.string.do_reservation_now);
        // Starts hidden; onScrollChange shows it once the user scrolls past the inline submit
        // button.
        bottomBtn.setVisibility(View.GONE);
        bottomBtn.setOnClickListener(this);
    }

    private void initRecyclerView(){
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        // Nested scrolling is turned off so the list scrolls with the outer NestedScrollView
        // instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new DailyBidInfoAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.bottom_button:
                // The presenter handles the request; scrollToTop() is the view method that scrolls
                // back to the start.
                presenter.moveToTop();
                break;
        }
    }

    @Override
    public void setReservationInfo(ReservationInfoResult reservationInfoResult) {
        super.setReservationInfo(reservationInfoResult);
        dailyCountText.setText(Html.fromHtml(getString(R.string.reservation_count, reservationInfoResult.getBidQty())));
        // A null or empty list keeps whatever the adapter already shows.
        if (reservationInfoResult.getBidDetailList() != null && !reservationInfoResult.getBidDetailList().isEmpty()){
            adapter.setList(reservationInfoResult.getBidDetailList());
        }
    }

    @Override
    public void submitSuccess(BidSuccessResult result) {
        // An empty bid id keeps the user on this screen.
        if(!TextUtils.isEmpty(result.getBidId())){
            startActivity(ImproveInfoActivity.getStartIntent(this, budgetArray, timeList, result.getBidId(), budget, area, time));
            finish();
        }
    }

    @Override
    public String getRequiredJson() {
        Map<String, Object> param = new HashMap<>();

        if (!TextUtils.isEmpty(app.getUserId_2())) {
            param.put("user_id", app.getUserId_2());
        }

        return Util.objectToJson(param);
    }

    // Escapes a value for use inside a JSON string literal; null stays null.
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    @Override
    public String getSubmitJson() {
        Map<String, Object> params = new HashMap<>();

        if (!TextUtils.isEmpty(app.getUserId_2())) {
            params.put("user_id", app.getUserId_2());
        }
        // require_form is a JSON document sent as a string value. Only city, name and phone are
        // filled in, each escaped first so quotes in user input keep the document valid; budget,
        // area and start time go out blank.
        params.put("require_form", String.format("{\"basicInfo0\":{" +
                "\"所在城市\":\"%1$s\", " +
                "\"称呼\":\"%2$s\", " +
                "\"手机号码\": \"%3$s\", " +
                "\"装修预算\":\"\"," +
                "\"面积\":\"\"," +
                "\"开始装修时间\":\"\"" +
                "}}", escapeJson(city), escapeJson(nickName), escapeJson(phone)));

        if (!TextUtils.isEmpty(designCaseId)) {
            params.put("design_case_id", designCaseId);
        }

        if (!TextUtils.isEmpty(inspirationId)) {
            params.put("inspiration_id", inspirationId);
        }

        if (!TextUtils.isEmpty(strategyId)) {
            params.put("strategy_id", strategyId);
        }

        if (!TextUtils.isEmpty(diaryId)) {
            params.put("diary_id", diaryId);
        }

        if (!TextUtils.isEmpty(searchContent)) {
            params.put("search_content", searchContent);
        }

        // -1 means no source type, so the key is left out.
        if (sourceType != -1) {
            params.put("source_from_type", sourceType);
        }

        // Added even when phone is null, unlike the optional keys above.
        params.put("phone", phone);

        params.put("platform_id", JiaGetuiPushManager.getInstance().getCID(this));
        params.put("app_version", Util.getVersionName(this));
        if(!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())){
            params.put("tracking_id", TrackingIdManager.getInstance().getTrackingId());
        }

        params.put("app_pro_id", "YOUR_APP_PRO_ID");

        return Util.objectToJson(params);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View infoView = findViewById(R.id.linear_layout);
        // Threshold is the info block's top plus the submit button's bottom, each measured in its
        // own parent's coordinates. For example, 400 and 300 show the bottom button from scrollY
        // 700 on and hide it again below that.
        int height = infoView.getTop() + submitBtn.getBottom();
        if (scrollY >= height) {
            if(bottomBtn.getVisibility() == View.GONE){
                bottomBtn.setVisibility(View.VISIBLE);
            }
        } else {
            bottomBtn.setVisibility(View.GONE);
        }
    }
}
