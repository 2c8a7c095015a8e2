/*
 * Collects optional follow-up details for an existing bid (building area, budget and decoration
 * time) and passes them to a presenter. The launch intent carries the picker choices, the bid id
 * and default values; onCreate copies them into fields before building the views that use them.
 * The budget, area and time fields are the state shared with the presenter, which reads them
 * through the getters, while the setters write both the field and the visible text. The area input
 * line doubles as an Observable: the budget and time setters notify it, and its observer refreshes
 * the error prompt and whether submit is enabled.
 */
package com.evvalio.jiagallery.reservation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.android.domain.reservate.IImproveInfoPresenter;
import com.selsavex.android.domain.reservate.ImproveInfoPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.inputline.InfoInputLine;
import com.evvalio.jiagallery.inputline.InfoValidator;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.KeyboardStatusDetector;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ArrayWheelPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class ImproveInfoActivity extends BaseActivity implements IImproveInfoPresenter.IImproveInfoView,
        KeyboardStatusDetector.KeyboardVisibilityListener, View.OnClickListener, ArrayWheelPicker.OnItemSelectedListener {

    /**
     * Public extra keys, readable by callers that build or inspect the launch intent.
     */
    public static final String EXTRA_BUDGET_LIST="extra_budget_list";

    public static final String EXTRA_TIME_LIST="extra_time_list";

    public static final String EXTRA_BID_ID="extra_bid_id";

    /**
     * The default-value keys are private, so defaults can only be supplied through getStartIntent.
     */
    private static final String EXTRA_DEFAULT_BUDGET="extra_default_budget";

    private static final String EXTRA_DEFAULT_AREA="extra_default_area";

    private static final String EXTRA_DEFAULT_TIME="extra_default_time";

    /**
     * Selected budget label; it stays null until a default or a picker choice sets it, and is read
     * by the observer, getBudget and getParamJson.
     */
    private String budget;

    /**
     * Raw area digits, without the display formatting applied by the input_area string.
     */
    private String area;

    private String time;

    /**
     * Sent as bid_detail_id; it stays null when the extra is missing or empty.
     */
    private String bidId;

    private IImproveInfoPresenter presenter;

    private EditText areaEditText;
    private InfoInputLine areaInputLine;

    private TextView reminderText;
    private ImageView reminderIcon;
    private LinearLayout reminderLayout;

    private TextView submitButton;

    /**
     * Indexed by the budget picker's selected position in OnItemSelected.
     */
    private String[] budgets;
    private ArrayList<ReservationInfoResult.TimeLabel> timeLabels;
    /**
     * Last time label chosen in the time picker.
     */
    private ReservationInfoResult.TimeLabel timeLabel;

    /**
     * Dim overlay, shown while a picker popup is open and hidden by each picker's dismiss
     * listener.
     */
    private View shadowView;

    private TextView userInfo;
    private TextView kindInfo;

    private ArrayWheelPicker budgetPicker;
    private ArrayWheelPicker timePicker;

    private TextView budgetText;
    private TextView timeText;

    // Enables submit once any field is filled; a filled area must also be valid
    private Observer observer=new Observer() {
        // When an area is present, submit follows area validity alone, so an invalid area disables
        // submit even with budget and time set. With no area, the prompt is left unchanged and
        // either budget or time is enough.
        @Override
        public void update(Observable observable, Object o) {
            if (!TextUtils.isEmpty(area)) {
                if (areaInputLine.validate()) showNormalPrompt();
                else showErrorPrompt(getString(R.string.area_error_prompt));
                submitButton.setEnabled(areaInputLine.validate());
            }else {
                submitButton.setEnabled(!TextUtils.isEmpty(budget)||!TextUtils.isEmpty(time));
            }
        }
    };

    @Override
    @NonNull
    public String getPageId() {
        return this.getClass().getSimpleName();
    }

    /**
     * Every extra is written even when null; onCreate skips null or empty values, so the matching
     * fields stay null.
     */
    public static Intent getStartIntent(Context context, String[] budgets, ArrayList<ReservationInfoResult.TimeLabel> timeLabels,
                                        String bidId, String budget, String area, String time){
        Intent intent = new Intent(context, ImproveInfoActivity.class);
        intent.putExtra(EXTRA_BUDGET_LIST, budgets);
        intent.putParcelableArrayListExtra(EXTRA_TIME_LIST, timeLabels);
        intent.putExtra(EXTRA_BID_ID, bidId);
        intent.putExtra(EXTRA_DEFAULT_BUDGET, budget);
        intent.putExtra(EXTRA_DEFAULT_AREA, area);
        intent.putExtra(EXTRA_DEFAULT_TIME, time);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read and the presenter is attached before initViews, because the pickers and
        // prefills use these fields and the area validator calls the presenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improve_info);
        if(null != getIntent().getStringArrayExtra(EXTRA_BUDGET_LIST)) {
            budgets=getIntent().getStringArrayExtra(EXTRA_BUDGET_LIST);
        }
        if(null != getIntent().getParcelableArrayListExtra(EXTRA_TIME_LIST) ) {
            timeLabels=getIntent().getParcelableArrayListExtra(EXTRA_TIME_LIST);
        }
        // Empty strings count as absent, the same as null.
        if(!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_BID_ID))){
            bidId=getIntent().getStringExtra(EXTRA_BID_ID);
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_DEFAULT_BUDGET))){
            budget=getIntent().getStringExtra(EXTRA_DEFAULT_BUDGET);
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_DEFAULT_AREA))){
            area=getIntent().getStringExtra(EXTRA_DEFAULT_AREA);
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_DEFAULT_TIME))){
            time=getIntent().getStringExtra(EXTRA_DEFAULT_TIME);
        }
        presenter = new ImproveInfoPresenter();
        presenter.setView(this);
        initViews();
    }

    private void initViews() {
        // When the soft keyboard hides, onVisibilityChanged clears focus from the area field.
        new KeyboardStatusDetector().registerView(findViewById(R.id.main_container))
                .setVisibilityListener(this);

        ((TextView)findViewById(R.id.tv_title)).setText(R.string.improve_information);

        findViewById(R.id.ibtn_left).setOnClickListener(this);
        // Tapping the background goes through onClick, which clears focus.
        findViewById(R.id.main_container).setOnClickListener(this);

        reminderLayout = (LinearLayout) findViewById(R.id.reminder_container);
        // This background only applies until showErrorPrompt replaces it with the error drawable.
        reminderLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.green_f5_ff));
        reminderText = (TextView) findViewById(R.id.reminder_text);
        reminderIcon = (ImageView) findViewById(R.id.reminder_icon);
        showNormalPrompt();

        submitButton = (TextView) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        shadowView = findViewById(R.id.shadow);

        // Both pickers report to this activity and are told apart by their tags. The tag strings
        // must match the cases in OnItemSelected.
        budgetPicker=new ArrayWheelPicker(this);
        budgetPicker.setItemSelectedListener(this);
        budgetPicker.setDataArrays(budgets);
        budgetPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shadowView.setVisibility(View.INVISIBLE);
            }
        });
        budgetPicker.setTag("Budget");

        timePicker=new ArrayWheelPicker(this);
        timePicker.setItemSelectedListener(this);
        timePicker.setTag("Time");
        timePicker.setDataList(timeLabels);
        timePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shadowView.setVisibility(View.INVISIBLE);
            }
        });

        userInfo= (TextView) findViewById(R.id.text1);
        // Uses the nickname when logged in, otherwise a fixed fallback name.
        userInfo.setText(getString(R.string.bid_success_prompt_format2,
                app.getLoginStatus() ? app.getUserInfo().nickname : "最美装修用户"));

        kindInfo= (TextView) findViewById(R.id.text2);
        // Chooses between two prompts depending on whether the location manager reports the city
        // as included.
        kindInfo.setText(JiaLocationManager.getInstance().isIncludeCity(this) ? R.string.kind_prompt1 : R.string.kind_prompt2);

        initAreaLayout();
        initBudgetLayout();
        initTimeLayout();

        // Prefills run after the layouts are initialised because the setters write into their
        // views. Area is set first and does not notify observers, so the first notification from
        // the budget or time setter already sees the default area.
        if (!TextUtils.isEmpty(area))setAreaContent(area);
        if (!TextUtils.isEmpty(budget))setBudgetContent(budget);
        if(!TextUtils.isEmpty(time))setTimeContent(time);

    }

    private void initAreaLayout(){
        View areaView = findViewById(R.id.area_layout);
        ((TextView) areaView.findViewById(R.id.item_txt_name)).setText(Html.fromHtml(getString(R.string.building_area)));
        TextView nameText= (TextView) areaView.findViewById(R.id.item_txt_name);
        nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        areaEditText = (EditText) areaView.findViewById(R.id.item_txt_edit);
        areaEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Numeric keyboard only.
        areaEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        areaInputLine = new InfoInputLine(areaView,new InfoValidator() {
            @Override
            protected boolean isValid() {
                // Validity is decided by the presenter, which can read the current value through
                // getArea.
                return presenter.checkArea();
            }

            @Override
            protected void onTextChanged(@Nullable CharSequence s) {
                // Text is recorded only while focused. When unfocused, the field shows the
                // formatted area text, which would otherwise overwrite area with the decorated
                // string.
                if (areaEditText.isFocused()) area = s.toString();
            }

            @Override
            public void onError() {
                showErrorPrompt(getString(R.string.area_error_prompt));
            }

            @Override
            public void onPass() {
                showNormalPrompt();
            }

            @Override
            public void OnEditLengthChanged(@InfoValidator.TextLengthStyle int style) {
                if (style == TextLengthStyle.SHORT) {
                    areaEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    if (!TextUtils.isEmpty(area)) {
                        areaEditText.setText(area);
                        // Posted so the caret moves to the end after the current text change has
                        // been handled.
                        areaEditText.post(new Runnable() {
                            @Override
                            public void run() {
                                areaEditText.setSelection(areaEditText.getText().length());
                            }
                        });
                    }
                } else {
                    areaEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    if (!TextUtils.isEmpty(area))
                        areaEditText.setText(getString(R.string.input_area, area));
                }
            }
        });

        // The budget and time setters trigger this observer through updateObservers.
        areaInputLine.addObserver(observer);
    }

    private void initBudgetLayout(){
        View budgetSection = findViewById(R.id.budget_layout);
        budgetSection.setOnClickListener(this);
        TextView nameText= (TextView) budgetSection.findViewById(R.id.item_txt_name);
        nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        nameText.setText(Html.fromHtml(getString(R.string.decoration_budget)));
        budgetText = (TextView) budgetSection.findViewById(R.id.item_txt_content);
    }

    private void initTimeLayout(){
        View timeSection=findViewById(R.id.time_layout);
        timeSection.setOnClickListener(this);
        TextView nameText= (TextView) timeSection.findViewById(R.id.item_txt_name);
        nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        nameText.setText(getString(R.string.what_time_to_decorate));
        timeText= (TextView) timeSection.findViewById(R.id.item_txt_content);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the confirmation dialog instead of leaving immediately.
        setBack();
    }

    @Override
    public void setBack() {
        DialogUtils.ReservationBackDialog(this, getString(R.string.exist_dialog_message), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Calls the superclass implementation directly, because calling this class's
                // onBackPressed would only reopen the dialog.
                ImproveInfoActivity.super.onBackPressed();
            }
        });
    }


    @Override
    public void clearFocus() {
        // Hides the keyboard, then moves focus to the container so the area field loses focus and
        // typing no longer updates area.
        Util.hideSoftInput(getCurrentFocus());
        findViewById(R.id.main_container).requestFocus();
    }

    @Override
    public void setBudgetContent(String content) {
        this.budget = content;
        budgetText.setText(getString(R.string.input_result,content));
        // Re-runs the observer so the prompt and submit state reflect the new budget.
        areaInputLine.updateObservers();
    }

    @Override
    public void setTimeContent(String content) {
        this.time = content;
        timeText.setText(getString(R.string.input_result,content));
        areaInputLine.updateObservers();
    }

    @Override
    public void setAreaContent(String content) {
        this.area = content;
        // Unlike the budget and time setters, this does not notify the observer.
        areaEditText.setText(getString(R.string.input_area, content));
    }

    @Override
    public String getArea() {
        return area;
    }

    @Override
    public void showErrorPrompt(String message) {
        reminderLayout.setVisibility(View.VISIBLE);
        reminderLayout.setBackgroundResource(R.drawable.light_blur_error_bg);
        reminderIcon.setVisibility(View.VISIBLE);
        reminderIcon.setImageResource(R.drawable.error_icon);
        reminderText.setTextColor(ContextCompat.getColor(this, R.color.color_text_black));
        reminderText.setText(message);
        reminderText.setGravity(Gravity.START);
    }

    @Override
    public void showNormalPrompt() {
        reminderLayout.setVisibility(View.GONE);
    }

    @Override
    public String getBudget() {
        return budget;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public String getParamJson() {
        // bid_detail_id is always included, even when null; the other keys appear only when their
        // value is non-empty.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("bid_detail_id", bidId);
        // Appends the square-metre sign, for example 120 becomes 120㎡.
        if(!TextUtils.isEmpty(area))param.put("build_area", String.format("%s㎡", area));
        if(!TextUtils.isEmpty(budget))param.put("budge", budget);
        if(!TextUtils.isEmpty(time))param.put("decoration_time",time);

        return Util.objectToJson(param);
    }

    @Override
    public void updateSuccess() {
        // Opens the success screen and finishes this one, so back does not return to the form.
        startActivity(ReservationSuccessActivity.getStartIntent(this));
        finish();
    }

    @Override
    public void showFailedToast() {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Only the hide event matters; focus is left alone when the keyboard appears.
        if (!visible) {
            clearFocus();
        }
    }

    @Override
    public void onClick(View view) {
        // Every click except on the area section clears focus before it is handled.
        if (view.getId() != R.id.area_layout) {
            clearFocus();
        }
        switch (view.getId()) {
            case R.id.submit_btn:
                presenter.submit();
                break;
            case R.id.ibtn_left:
                setBack();
                break;
            case R.id.budget_layout:
                showWheelWindow(budgetPicker);
                break;
            case R.id.time_layout:
                showWheelWindow(timePicker);
                break;
        }
    }

    private void showWheelWindow(ArrayWheelPicker wheelPicker){
        // The popup opens at the bottom of the window over the scroll view, and the shadow stays
        // visible until the dismiss listener hides it.
        wheelPicker.showAtLocation((View) findViewById(R.id.scrollView), Gravity.BOTTOM, 0, 0);
        shadowView.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnItemSelected(String tag, int position) {
        // position indexes the budgets array or the timeLabels list, depending on which picker
        // fired. For time, only the label name goes to the presenter, and the whole label is kept
        // in timeLabel.
        switch (tag){
            case "Budget":
                presenter.setBudget(budgets[position]);
                break;
            case "Time":
                timeLabel=timeLabels.get(position);
                presenter.setTime(timeLabel.labelName);
                break;
        }
    }
}
