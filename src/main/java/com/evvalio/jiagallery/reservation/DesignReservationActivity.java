/*
 * Runs the free-design reservation form for one designer. It reads the designer id and page title
 * from the launching intent, then binds the designer card, the building-area field and the budget
 * and time rows with their wheel pickers. When setReservationInfo runs, it fills the designer
 * card, gives the pickers budgetArray and timeList, and re-renders any area, time or budget
 * already held. Picker choices come back through OnItemSelected, keyed by the tags set in
 * initPickers. doValidate checks the focused field, then the next filled one, and decides whether
 * submit is enabled; the JSON builders turn the collected values into request bodies for the
 * presenter.
 */
package com.evvalio.jiagallery.reservation;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.reservation.BidSuccessResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.getui.push.core.JiaGetuiPushManager;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.inputline.InfoInputLine;
import com.evvalio.jiagallery.inputline.InfoValidator;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ArrayWheelPicker;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.HashMap;

/**
 * Fields such as budget, time, area, nickName, phone, city, presenter, submitBtn and shadow are
 * not declared here, so they come from BaseReservationActivity; this class adds the designer card,
 * the area field and the two pickers on top of them.
 */
public class DesignReservationActivity extends BaseReservationActivity
        implements View.OnClickListener, ArrayWheelPicker.OnItemSelectedListener {

    /**
     * Set only by setDesignerInfo, and only with a non-null value; read when building the submit
     * JSON and the success screen's intent.
     */
    private Designer designer;

    /**
     * Shown in the title bar by initTitle; taken from the extra_title extra, or the free-design
     * string when that extra is empty.
     */
    private String title;

    // 设计师ID
    private String designerId;

    /**
     * Both are created in initPickers, and each carries a tag string that OnItemSelected switches
     * on.
     */
    private ArrayWheelPicker budgetPicker, timePicker;

    protected InfoInputLine areaInputLine;

    /**
     * Tagged Tag.area in initArea so doValidate can tell when this field has focus.
     */
    private EditText areaEditText;

    private TextView budgetText, designerAdName, designerName, timeText, designFee;

    private JiaSimpleDraweeView designerPortrait;

    /**
     * Base intent carrying only the designer id; every other factory starts from it and adds one
     * source id.
     */
    public static android.content.Intent getStartIntent(Context context, String mDesignerId) {
        Intent intent = new Intent(context, DesignReservationActivity.class);
        intent.putExtra("extra_designer_id", mDesignerId);
        return intent;
    }



    /**
     * @Description 从设计案例进入预约设计 页面的start方法
     */
    public static android.content.Intent getStartIntentFromDesignCase(Context context, String mDesignerId, String mDesignCaseId) {
        // The designer id is always present because the base intent is reused; the case id is
        // added on top of it under its own key.
        Intent intent = getStartIntent(context,mDesignerId);

        intent.putExtra("extra_design_case_id", mDesignCaseId);
        return intent;
    }

    /**
     * @Description 从装修日记进入预约设计 页面的start方法
     */
    public static android.content.Intent getStartIntentFromDiary(Context context, String mDesignerId, String mDiaryId) {
        Intent intent = getStartIntent(context,mDesignerId);
        intent.putExtra("extra_diary_id", mDiaryId);
        return intent;
    }

    // 灵感详情
    public static android.content.Intent getStartIntentFromInspiration(Context context, String mDesignerId, String mInspirationId) {
        Intent intent = getStartIntent(context,mDesignerId);
        intent.putExtra("extra_inspiration_id", mInspirationId);
        return intent;
    }

    //装修攻略
    public static android.content.Intent getStartIntentFromStrategy(Context context, String mDesignerId, String mStrategyId) {
        Intent intent = getStartIntent(context, mDesignerId);
        intent.putExtra("extra_strategy_id", mStrategyId);
        return intent;
    }



    /**
     *ArrayWheelPicker 的单选回调
     */
    @Override
    public void OnItemSelected(String tag, int position) {
        // The tags match the strings set in initPickers, and position indexes the same array or
        // list handed to the pickers in setReservationInfo; for example, position 2 in the budget
        // picker gives budgetArray[2]. A tag matching neither case is ignored.
        switch (tag){
            case "Budget":
                setBudget(budgetArray[position]);
                break;
            case "Time":
                setTime(timeList.get(position).labelName);

                break;
        }
    }

    @Override
    @NonNull
    public String getPageId() {
        // Gives the simple class name, "DesignReservationActivity".
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    int getContentLayoutId() {
        return R.layout.activity_design_reservation;
    }

    @Override
    protected void initData() {
        super.initData();

        // The "data" extra is checked after extra_designer_id, so when both are non-empty the
        // value of "data" wins.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_designer_id"))) {
            designerId = getIntent().getStringExtra("extra_designer_id");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
            designerId = getIntent().getStringExtra("data");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_title"))) {
            title = getIntent().getStringExtra("extra_title");
        }else {
            title = getString(R.string.order_free_design);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        initDesigner();
        initArea();
        initBudget();
        initTime();

        // setReservationInfo passes data to both pickers, so they must be built before it runs.
        initPickers();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        titleText.setText(title);
    }

    @Override
    protected void initSubmitButton() {
        super.initSubmitButton();
        submitBtn.setText(getString(R.string.submit));
    }

    private void initDesigner() {
        designerAdName = (TextView) findViewById(R.id.ad_text);
        designerPortrait = (JiaSimpleDraweeView) findViewById(R.id.designer_portrait);
        designerName = (TextView) findViewById(R.id.designer_info);
        designFee = (TextView) findViewById(R.id.design_fee);
        final ColorStateList colorStates = getResources().getColorStateList(R.color.icon_7cb342);
        final float size = getResources().getDimension(R.dimen.text_size_20);
        // Puts a typeface glyph, tinted with the icon_7cb342 color list and sized to text_size_20,
        // at the start of the fee label.
        designFee.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(colorStates, "\ue630", size)), null, null, null);
    }

    private void initArea() {
        View view = findViewById(R.id.view4);
        ((TextView) view.findViewById(R.id.rowText)).setText(Html.fromHtml(getString(R.string.building_area)));
        areaEditText = (EditText) view.findViewById(R.id.item_txt_edit);
        areaEditText.setTag(Tag.area);
        areaEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Numeric keyboard with a Done action; the length limit is set later by
        // OnEditLengthChanged.
        areaEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        areaInputLine = new InfoInputLine(view, new InfoValidator() {
            @Override
            protected boolean isValid() {
                // Validity is judged by the presenter on the stored area value, not on the field's
                // text, which may hold the formatted display string.
                return presenter.checkArea(area);
            }

            @Override
            protected void onTextChanged(@Nullable CharSequence s) {

                // Text is copied into area only while the field has focus, so a setText from
                // setArea while it is unfocused does not overwrite the raw value with the
                // formatted one.
                if(areaEditText.isFocused())
                    area = areaEditText.getText().toString().trim();

            }

            @Override
            protected void onError() {
                displayError(getString(R.string.area_error_prompt));
            }

            @Override
            protected void onPass() {
                // Once area passes, the next non-empty field is checked, name before phone, so
                // finishing one field re-checks the others.
                recover();
                if (!TextUtils.isEmpty(nickName))
                    presenter.checkName(nickName);
                else if (!TextUtils.isEmpty(phone))
                    presenter.checkPhone(phone);
            }

            @Override
            protected void OnEditLengthChanged(@TextLengthStyle int style) {
                // In SHORT style the field allows 4 characters and shows the raw area; the cursor
                // move is posted so it runs after the new text is applied, which puts the cursor
                // at the end. Otherwise it allows 10 characters and setArea shows the formatted
                // value.
                if(style == TextLengthStyle.SHORT){
                    areaEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});

                    if (!TextUtils.isEmpty(area)) {
                        areaEditText.setText(area);
                        areaEditText.post(new Runnable() {
                            @Override
                            public void run() {
                                areaEditText.setSelection(areaEditText.getText().length());
                            }
                        });
                    }

                }else{
                    areaEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                    if (!TextUtils.isEmpty(area)) {
                        setArea(area);
                    }
                }

            }
        });

        // Registers the shared observer on the area line.
        areaInputLine.addObserver(observer);
    }

    private void initBudget() {
        View view = findViewById(R.id.view5);
        // Row clicks go to onClick, which opens the budget picker.
        view.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.rowText)).setText(R.string.budget_title);
        budgetText = (TextView) view.findViewById(R.id.rowSubText);
    }

    private void initTime() {
        View view = findViewById(R.id.view6);
        // Hides the row icon in the time row.
        view.findViewById(R.id.rowIcon).setVisibility(View.INVISIBLE);
        view.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.rowText)).setText(R.string.what_time_to_decorate);
        timeText = (TextView) view.findViewById(R.id.rowSubText);
    }

    private void initPickers() {
        budgetPicker = new ArrayWheelPicker(this);
        budgetPicker.setItemSelectedListener(this);
        // Both pickers hide the shadow overlay on dismiss; the show methods make it visible.
        budgetPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shadow.setVisibility(View.GONE);
            }
        });
        budgetPicker.setTag("Budget");
        timePicker = new ArrayWheelPicker(this);
        timePicker.setItemSelectedListener(this);
        timePicker.setTag("Time");
        timePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shadow.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; only the two picker rows are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view5:
                showBudgetPicker();
                break;
            case R.id.view6:
                showTimePicker();
                break;
        }
    }

    @Override
    public void setBudget(String budget) {
        // Keeps the raw value, shows it through the input_result format, and then notifies the
        // observers on nameInputLine when that line exists.
        this.budget = budget;
        budgetText.setText(getString(R.string.input_result, budget));

        if (nameInputLine != null)
            nameInputLine.updateObservers();
    }

    @Override
    public void setTime(String time) {
        this.time = time;
        timeText.setText(getString(R.string.input_result, time));

        if (nameInputLine != null)
            nameInputLine.updateObservers();
    }

    @Override
    public void setArea(String area) {
        // area keeps the raw number while the field shows it through the input_area format string.
        this.area = area;
        areaEditText.setText(getString(R.string.input_area, area));
    }

    @Override
    public void showTimePicker() {
        // The picker is shown at the bottom of scrollView and the shadow is shown with it; its
        // dismiss listener hides the shadow again.
        timePicker.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        shadow.setVisibility(View.VISIBLE);

    }

    @Override
    public void showBudgetPicker() {
        budgetPicker.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        shadow.setVisibility(View.VISIBLE);
    }

    @Override
    public void setReservationInfo(ReservationInfoResult reservationInfo) {
        // After the base handling, both pickers are loaded, and any non-empty area, time or budget
        // is re-applied so the rows show the values held at this point.
        super.setReservationInfo(reservationInfo);

        setDesignerInfo(reservationInfo.getDesigner());
        budgetPicker.setDataArrays(budgetArray);
        timePicker.setDataList(timeList);

        if (!TextUtils.isEmpty(area))
            setArea(area);
        if (!TextUtils.isEmpty(time))
            setTime(time);
        if (!TextUtils.isEmpty(budget))
            setBudget(budget);
    }

    @Override
    public void submitSuccess(BidSuccessResult result) {
        // designer is set by setDesignerInfo only when the reservation info carried a non-null
        // designer, so it may still be null here.
        startActivity(ReservationSuccessActivity.getStartIntent(this, designer != null ? designer.getAccountName() : null));
        // Finishing after starting the success screen keeps this form out of the back stack.
        finish();
    }

    @Override
    public String getRequiredJson() {
        // Only non-empty designer id, phone and user id are added, so a missing value leaves its
        // key out.
        HashMap<String, Object> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(designerId)) {
            hashMap.put("designer_id", designerId);
        }
        if (!TextUtils.isEmpty(phone)) {
            hashMap.put("phone", phone);
        }
        if(!TextUtils.isEmpty(app.getUserId_2()))
            hashMap.put("user_id",app.getUserId_2());
        return Util.objectToJson(hashMap);
    }

    @Override
    public String getSubmitJson() {
        HashMap<String, Object> hashMap = new HashMap<>();
        if(!TextUtils.isEmpty(app.getUserId_2()))
            hashMap.put("user_id",app.getUserId_2());
        // desired_designer_ids comes from the loaded designer's user id, while designer_id is the
        // id from the intent; both can be sent.
        if (designer != null && !TextUtils.isEmpty(designer.getUserId()))
            hashMap.put("desired_designer_ids", designer.getUserId());
        if (!TextUtils.isEmpty(designerId)) {
            hashMap.put("designer_id", designerId);
        }
        // require_form is a JSON string built by String.format; the six arguments fill in city,
        // budget, area, time, nickName and phone in that order. Area gets a ㎡ suffix, so "120"
        // becomes "120㎡", and an empty area gives "". A null argument prints as "null".
        hashMap.put("require_form", String.format("{\"basicInfo0\":{\"所在城市\":\"%1$s\",\"装修预算\":\"%2$s\",\"面积\":\"%3$s\",\"开始装修时间\":\"%4$s\", \"称呼\":\"%5$s\", \"手机号码\": \"%6$s\"}}",
                city, budget, TextUtils.isEmpty(area) ? "" : String.format("%s㎡", area), time, nickName, phone));

        if (!TextUtils.isEmpty(designCaseId))
            hashMap.put("design_case_id", designCaseId);
        if (!TextUtils.isEmpty(inspirationId))
            hashMap.put("inspiration_id", inspirationId);
        if (!TextUtils.isEmpty(strategyId))
            hashMap.put("strategy_id", strategyId);
        if (!TextUtils.isEmpty(diaryId))
            hashMap.put("diary_id", diaryId);

        // -1 means no source type, so the key is left out.
        if (sourceType != -1)
            hashMap.put("source_from_type", sourceType);

        hashMap.put("platform_id", JiaGetuiPushManager.getInstance().getCID(this));
        // phone is always written here, even when empty, unlike in getRequiredJson.
        hashMap.put("phone", phone);
        hashMap.put("require_ratio",1);
        hashMap.put("app_version", Util.getVersionName(this));

        if(!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId()))
            hashMap.put("tracking_id",TrackingIdManager.getInstance().getTrackingId());

        hashMap.put("app_pro_id", "YOUR_APP_PRO_ID");

        return Util.objectToJson(hashMap);

    }

    @Override
    public void doValidate() {
        // The tag of the focused view decides which field is validated first.
        View view = getCurrentFocus();

        if (view != null && view.getTag() != null) {
            if (view.getTag().equals(Tag.name)) {
                // After the focused field passes, the next non-empty field is checked in a fixed
                // order; for the name field that is phone first, then area.
                if (nameInputLine.validate()) {

                    if (!TextUtils.isEmpty(phone))
                        presenter.checkPhone(phone);
                    else if(!TextUtils.isEmpty(area))
                        presenter.checkArea(area);
                }

            } else if (view.getTag().equals(Tag.phone)) {
                if (phoneInputLine.validate()) {
                    if (!TextUtils.isEmpty(nickName))
                        presenter.checkName(nickName);
                    else if(!TextUtils.isEmpty(area))
                        presenter.checkArea(area);
                }
            } else if (view.getTag().equals(Tag.area)) {
                if (areaInputLine.validate()) {
                    if (!TextUtils.isEmpty(nickName))
                        presenter.checkName(nickName);
                    else if(!TextUtils.isEmpty(phone))
                        presenter.checkPhone(phone);
                }
            }
        }


        // Time is never required. The name is required only when nickName is non-empty, and the
        // phone only when showPhone is set. For example, with an empty nickName and showPhone
        // false, submit needs a valid area and a non-empty city and budget. Because &&
        // short-circuits, the later validate calls are skipped once one fails.
        if(TextUtils.isEmpty(nickName)){

            if(showPhone){

                submitBtn.setEnabled(
                        areaInputLine.validate() && phoneInputLine.validate() &&
                                !TextUtils.isEmpty(city) &&
                                !TextUtils.isEmpty(budget)
                );

            }else{
                submitBtn.setEnabled(
                        areaInputLine.validate() &&
                                !TextUtils.isEmpty(city) &&
                                !TextUtils.isEmpty(budget)
                );
            }


        }else {
            if(showPhone){
                submitBtn.setEnabled(
                        nameInputLine.validate() && areaInputLine.validate() && phoneInputLine.validate() &&
                                !TextUtils.isEmpty(city) &&
                                !TextUtils.isEmpty(budget)
                );
            }else {
                submitBtn.setEnabled(
                        nameInputLine.validate() && areaInputLine.validate() &&
                                !TextUtils.isEmpty(city) &&
                                !TextUtils.isEmpty(budget)
                );
            }
        }





    }

    private void setDesignerInfo(Designer designer) {
        // A null designer leaves the card views and the designer field unchanged.
        if (designer != null) {
            this.designer = designer;
            // Names longer than 8 characters are cut to their first 8 plus "…", so a 10-character
            // name shows 8 characters and the ellipsis; shorter names are shown whole.
            designerAdName.setText(getString(R.string.designer_ad_text,
                    designer.getAccountName().length() <= 8 ? designer.getAccountName() : designer.getAccountName().substring(0, 8) + "…"));
            designerAdName.setVisibility(View.VISIBLE);
            designerName.setText(getString(R.string.designer_info, designer.getAccountName(), designer.getCity()));

            // The local fee range is preferred and the remote one is used as a fallback; "0~0"
            // counts as no range. When neither has a range, a gray not-filled-in prompt is shown.
            if (!TextUtils.isEmpty(designer.getDesignFeeRange()) && !designer.getDesignFeeRange().equals("0~0")) {
                designFee.setTextColor(getResources().getColor(R.color.txt_bg));
                designFee.setText(getString(R.string.unit_fee_format, designer.getDesignFeeRange()));
            } else if(!TextUtils.isEmpty(designer.getRemoteDesignFeeRange()) && !designer.getRemoteDesignFeeRange().equals("0~0")){
                designFee.setTextColor(getResources().getColor(R.color.txt_bg));
                designFee.setText(getString(R.string.unit_fee_format, designer.getRemoteDesignFeeRange()));
            }else {
                designFee.setTextColor(getResources().getColor(R.color.txt_light_gray));
                designFee.setText(getString(R.string.no_fill_in));
            }

            // The portrait is requested at padding_30 for both width and height.
            designerPortrait.setImageUrl(designer.getPhoto(), getResources().getDimensionPixelSize(R.dimen.padding_30), getResources().getDimensionPixelSize(R.dimen.padding_30));
        }
    }
}
