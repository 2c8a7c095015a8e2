/*
 * Abstract reservation form screen that a subclass supplies a layout for. onCreate copies intent
 * extras and any stored login phone into fields, inflates the layout, wires the title, reminder
 * bar, name, city, phone and submit rows, then creates a ReservationPresenter and sends the
 * requirement request. The name and phone rows are InfoInputLine objects. Their validators copy
 * typed text into nickName or phone and check it through the presenter, and both rows notify one
 * shared observer that calls presenter.validate(). Errors appear in the reminder bar and a passing
 * field hides it. setReservationInfo fills in defaults, and a city picked on CitySelectedActivity
 * comes back through onActivityResult.
 */
package com.evvalio.jiagallery.reservation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.android.domain.reservate.IReservationPresenter;
import com.selsavex.android.domain.reservate.ReservationPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.inputline.InfoInputLine;
import com.evvalio.jiagallery.inputline.InfoValidator;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.KeyboardStatusDetector;
import com.evvalio.jiagallery.utils.Util;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public abstract class BaseReservationActivity extends BaseActivity implements View.OnClickListener, KeyboardStatusDetector.KeyboardVisibilityListener, IReservationPresenter.IReservationView {
    /**
     * Keys under which callers pass ids; initData copies each non-empty id among the case,
     * inspiration, strategy and diary ids into its field.
     */
    public static final String EXTRA_DESIGN_CASE_ID = "extra_design_case_id";
    public static final String EXTRA_INSPIRATION_ID = "extra_inspiration_id";
    public static final String EXTRA_DIARY_ID = "extra_diary_id";
    public static final String EXTRA_STRATEGY_ID = "extra_strategy_id";
    public static final String EXTRA_DESIGNER_ID = "extra_designer_id";
    public static final String EXTRA_TITLE = "extra_title";

    protected IReservationPresenter presenter;

    protected LinearLayout reminderLayout;
    protected TextView reminderText;
    protected ImageView reminderIcon;
    protected TextView submitBtn;
    protected TextView cityText;
    protected TextView titleText;

    protected InfoInputLine nameInputLine;
    protected InfoInputLine phoneInputLine;

    protected EditText nameEditText;

    protected NestedScrollView scrollView;
    protected View shadow;

    /**
     * nickName, time and searchContent start as "", while budget, city, area and phone start null;
     * every emptiness check below uses TextUtils.isEmpty, which treats both the same.
     */
    protected String nickName = "";
    protected String budget;
    protected String time = "";
    protected String city;
    protected String area;
    protected String phone;
    protected String designCaseId;
    protected String inspirationId;
    protected String strategyId;
    protected String diaryId;
    /**
     * Stays -1 when the caller passes no "source_from_type" extra.
     */
    protected int sourceType;
    protected String searchContent = "";

    /**
     * Kept up to date by onVisibilityChanged; onBackPressed uses it to choose between default back
     * handling and the leave dialog.
     */
    protected boolean keyboardVisible;
    protected boolean showPhone;
    protected String[] budgetArray;
    protected ArrayList<ReservationInfoResult.TimeLabel> timeList;

    protected enum Tag {
        name, phone, area
    }

    /**
     * The layout must contain every id looked up below: nested_scroll_view, shadow, ibtn_left,
     * tv_title, the reminder views, view1, view2, view3, submit_btn and main_layout.
     */
    @LayoutRes
    abstract int getContentLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs before the views are built because initPhone reads showPhone. The
        // presenter is created last, so the views that setReservationInfo and setCity write to
        // already exist.
        super.onCreate(savedInstanceState);
        initData();
        setContentView(getContentLayoutId());
        initViews();
        presenter = new ReservationPresenter();
        presenter.setView(this);
        presenter.getRequirementRequest();
    }


    protected void initViews() {
        // The detector watches the scroll view and reports keyboard show and hide to
        // onVisibilityChanged.
        new KeyboardStatusDetector().registerView(findViewById(R.id.nested_scroll_view)).setVisibilityListener(this);
        initTitle();
        initReminder();
        initNickName();
        initCity();
        initPhone();
        initSubmitButton();
    }

    protected void initData() {
        // Each id is copied only when the extra is non-empty, so a missing or "" extra leaves the
        // field null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_DESIGN_CASE_ID))) {
            designCaseId = getIntent().getStringExtra(EXTRA_DESIGN_CASE_ID);
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_INSPIRATION_ID))) {
            inspirationId = getIntent().getStringExtra(EXTRA_INSPIRATION_ID);
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_STRATEGY_ID))) {
            strategyId = getIntent().getStringExtra(EXTRA_STRATEGY_ID);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_DIARY_ID))) {
            diaryId = getIntent().getStringExtra(EXTRA_DIARY_ID);
        }

        // 已登录则自动填写手机号，否则要自己填写手机号
        if (!TextUtils.isEmpty(app.getUserInfo().phone)) {
            phone = app.getUserInfo().phone;
            // showPhone false makes initPhone hide the phone row and leave phoneInputLine null,
            // while phone keeps the stored number for submission.
            showPhone = false;
        } else {
            showPhone = true;
        }

        sourceType = getIntent().getIntExtra("source_from_type", -1);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("source_content"))) {
            searchContent = getIntent().getStringExtra("source_content");
        }
    }

    protected void initTitle() {
        scrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        shadow = findViewById(R.id.shadow);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
    }

    protected void initReminder() {
        reminderLayout = (LinearLayout) findViewById(R.id.reminder_container);
        reminderText = (TextView) findViewById(R.id.reminder_text);
        reminderIcon = (ImageView) findViewById(R.id.reminder_icon);
    }

    protected void initNickName() {
        View nick_layout = findViewById(R.id.view1);
        // INVISIBLE keeps the icon's space in the row, unlike GONE.
        nick_layout.findViewById(R.id.rowIcon).setVisibility(View.INVISIBLE);
        ((TextView) nick_layout.findViewById(R.id.rowText)).setText(R.string.your_name);
        nameEditText = (EditText) nick_layout.findViewById(R.id.item_txt_edit);
        nameEditText.setTag(Tag.name);
        nameEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        nameEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        nameInputLine = new InfoInputLine(nick_layout, new InfoValidator() {
            @Override
            protected boolean isValid() {
                // Checks the nickName field, not the editor's current text; the field changes only
                // through onTextChanged below.
                return presenter.checkName(nickName);
            }

            @Override
            protected void onTextChanged(@Nullable CharSequence str) {
                // Copies the text only while the field has focus, so text set from code while it
                // is unfocused, such as the formatted result, does not replace nickName.
                if (nameEditText.isFocused()) {
                    nickName = str.toString().trim();
                }

            }

            @Override
            protected void onError() {
                displayError(getString(R.string.name_error_prompt));
            }

            @Override
            protected void onPass() {
                // After hiding the reminder, re-checks one other filled field through the
                // presenter, area before phone; the returned value is ignored here.
                recover();
                if (!TextUtils.isEmpty(area)) {
                    presenter.checkArea(area);
                } else if (!TextUtils.isEmpty(phone)) {
                    presenter.checkPhone(phone);
                }
            }

            @Override
            protected void OnEditLengthChanged(@TextLengthStyle int style) {
                // style 1: editing, show the raw value
                if (style != TextLengthStyle.SHORT) {
                    // LengthFilter also applies to setText, so the name wrapped in the
                    // input_result format is cut at 15 characters and the bare name at 10.
                    nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    if (!TextUtils.isEmpty(nickName)) {
                        nameEditText.setText(getString(R.string.input_result, nickName));
                    }
                } else {
                    nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    if (!TextUtils.isEmpty(nickName)) {
                        nameEditText.setText(nickName.trim());
                        // Posted so the caret moves to the end only after the new text is in
                        // place.
                        nameEditText.post(new Runnable() {
                            @Override
                            public void run() {
                                nameEditText.setSelection(nameEditText.getText().length());
                            }
                        });

                    }
                }
            }
        });
        // Each notification from this line reaches the shared observer, which reruns
        // presenter.validate().
        nameInputLine.addObserver(observer);
    }

    private void initPhone() {
        final View phone_layout = findViewById(R.id.view2);
        // The phone row is built only when no stored phone exists; otherwise it is GONE and
        // phoneInputLine stays null.
        if (showPhone) {
            phone_layout.setVisibility(View.VISIBLE);
            ((TextView) phone_layout.findViewById(R.id.rowText)).setText(R.string.your_phone);
            final EditText editText = (EditText) phone_layout.findViewById(R.id.item_txt_edit);
            editText.setTag(Tag.phone);
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneInputLine = new InfoInputLine(phone_layout, new InfoValidator() {
                @Override
                protected boolean isValid() {
                    // Uses the phone field, which onTextChanged fills only while this editor has
                    // focus.
                    return presenter.checkPhone(phone);
                }

                @Override
                protected void onTextChanged(@Nullable CharSequence str) {
                    if (editText.isFocused()) {
                        phone = str.toString().trim();
                    }

                }

                @Override
                protected void onError() {
                    displayError(getString(R.string.phone_error_prompt));
                }

                @Override
                protected void onPass() {
                    recover();
                    // Mirrors the name row: re-checks name before area, result ignored.
                    if (!TextUtils.isEmpty(nickName)) {
                        presenter.checkName(nickName);
                    } else if (!TextUtils.isEmpty(area)) {
                        presenter.checkArea(area);
                    }
                }

                @Override
                protected void OnEditLengthChanged(@TextLengthStyle int style) {
                    // style 1: editing, show the raw value
                    if (style != TextLengthStyle.SHORT) {
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                        if (!TextUtils.isEmpty(phone))
                            editText.setText(getString(R.string.input_result, phone));
                    } else {
                        // In SHORT style input is capped at 11 characters, against 15 for the
                        // formatted result.
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        if (!TextUtils.isEmpty(phone)) {
                            editText.setText(phone);
                            editText.post(new Runnable() {
                                @Override
                                public void run() {
                                    editText.setSelection(editText.getText().length());
                                }
                            });
                        }
                    }
                }
            });
            phoneInputLine.addObserver(observer);
        } else {
            phone_layout.setVisibility(View.GONE);

        }
    }

    private void initCity() {
        View cityLayout = findViewById(R.id.view3);
        // The whole row is clickable; onClick sends view3 clicks to selectCity.
        cityLayout.setOnClickListener(this);

        TextView city = (TextView) cityLayout.findViewById(R.id.rowText);
        city.setText(getString(R.string.my_city));
        cityText = (TextView) cityLayout.findViewById(R.id.rowSubText);
    }

    protected void initSubmitButton() {
        submitBtn = (TextView) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard and moves focus to main_layout before any of the three ids is
        // handled; any other id gets only this step.
        clearFocus();
        switch (v.getId()) {
            case R.id.submit_btn:
                presenter.submit();
                break;
            case R.id.view3:
                selectCity();
                break;

            case R.id.ibtn_left:
                setBack();
                break;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        keyboardVisible = visible;
        // Hiding the keyboard also takes focus away from the form fields.
        if (!visible) {
            clearFocus();
        }
    }


    /**
     * Shared by the name and phone lines; setCity also fires it through
     * nameInputLine.updateObservers, so a city change triggers validation too.
     */
    protected final Observer observer = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            presenter.validate();
        }
    };

    @Override
    public void onBackPressed() {
        // With the keyboard up the system back handling runs; otherwise the leave dialog is shown.
        if (keyboardVisible) {
            super.onBackPressed();
        } else {
            setBack();
        }
    }

    @Override
    public void scrollToTop() {
    }

    @Override
    public void setBack() {
        // finish runs only from the dialog's click listener, so the screen stays open unless that
        // listener fires.
        DialogUtils.ReservationBackDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    public void selectCity() {
        // Request code CITY_SELECTED_REQUEST_CODE must match the check in onActivityResult.
        startActivityForResult(CitySelectedActivity.getStartPageIntent(this), CitySelectedActivity.CITY_SELECTED_REQUEST_CODE);
    }

    @Override
    public void displayError(String errorMsg) {
        // Shows the reminder bar with error background, icon and text; recover hides it again by
        // setting it GONE.
        reminderLayout.setVisibility(View.VISIBLE);
        reminderLayout.setBackgroundResource(R.drawable.light_blur_error_bg);
        reminderIcon.setVisibility(View.VISIBLE);
        reminderIcon.setImageResource(R.drawable.error_icon);
        reminderText.setTextColor(ContextCompat.getColor(this, R.color.color_text_black));
        reminderText.setText(errorMsg);
        reminderText.setGravity(Gravity.START);

    }

    @Override
    public void setCity(String str) {
        // Stores the raw city and shows it through the input_result format; the null check skips
        // revalidation while nameInputLine is unset.
        city = str;
        cityText.setText(getString(R.string.input_result, str));
        if (nameInputLine != null) {
            nameInputLine.updateObservers();
        }
    }

    @Override
    public void setBudget(String str) {

    }

    @Override
    public void setArea(String str) {

    }

    @Override
    public void setTime(String str) {

    }

    @Override
    public void showTimePicker() {

    }

    @Override
    public void showBudgetPicker() {

    }

    @Override
    public void recover() {
        reminderLayout.setVisibility(View.GONE);
    }

    @Override
    public void clearFocus() {
        // Hides the soft input for the focused view, then gives focus to main_layout; requestFocus
        // only moves focus if that view is focusable.
        Util.hideSoftInput(getCurrentFocus());
        findViewById(R.id.main_layout).requestFocus();
    }

    @Override
    public void showFailedToast() {
    }

    @Override
    public String getPhoneError() {
        return getString(R.string.phone_error_prompt);
    }

    @Override
    public String getNameError() {
        return getString(R.string.name_error_prompt);
    }

    @Override
    public String getAreaError() {
        return getString(R.string.area_error_prompt);
    }

    @Override
    public void setReservationInfo(ReservationInfoResult result) {
        // The budget and time lists are replaced only when the result has entries, so an empty
        // result keeps earlier values.
        if (result.getBudgetList() != null && result.getBudgetList().length > 0) {
            budgetArray = result.getBudgetList();
        }
        if (result.getDecorationTimeList() != null && result.getDecorationTimeList().size() > 0) {
            timeList = (ArrayList<ReservationInfoResult.TimeLabel>) result.getDecorationTimeList();
        }
        // Shows a name entered before this result arrived, using the input_result format.
        if (!TextUtils.isEmpty(nickName)) {
            nameEditText.setText(getString(R.string.input_result, nickName));
        }
        // City order: an existing city field wins, then the user's selected city from
        // JiaLocationManager; if both are empty, cityText is left unchanged.
        if (!TextUtils.isEmpty(city)) {
            setCity(city);
        } else if (!TextUtils.isEmpty(JiaLocationManager.getInstance().getUserSelectCity(this))) {
            city = JiaLocationManager.getInstance().getUserSelectCity(this);
            setCity(city);
        }
        // Defaults fill budget, area and time only while they are still empty, so values the user
        // already set are kept.
        if (TextUtils.isEmpty(budget) && !TextUtils.isEmpty(result.getDefaultBudget())) {
            budget = result.getDefaultBudget();
        }
        if (TextUtils.isEmpty(area) && !TextUtils.isEmpty(result.getDefaultArea())) {
            area = result.getDefaultArea();
        }
        if (TextUtils.isEmpty(time) && result.getDefaultTimeLabel() != null) {
            time = result.getDefaultTimeLabel().labelName;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK answer to the city request is handled here, reading the "city" extra;
        // every other result goes to the superclass.
        if (resultCode == RESULT_OK && requestCode == CitySelectedActivity.CITY_SELECTED_REQUEST_CODE) {
            setCity(data.getStringExtra("city"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
