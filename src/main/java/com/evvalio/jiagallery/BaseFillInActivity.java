/*
 * Collects a reservation form and hands it to a presenter that asks for the requirement data and
 * submits. onCreate reads the stored mobile, the source extras and the chosen city, then binds the
 * views and asks the presenter for the requirement data; the reply fills the daily list in
 * setReservationInfo. Each input line reports edits to one shared observer, which re-runs the
 * presenter's name and phone checks and the city check to enable both submit buttons. The
 * presenter is given this activity as its view, which offers name, phone and the two JSON bodies
 * through getters.
 */
package com.evvalio.jiagallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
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
import com.selsavex.android.domain.reservate.FillReservationInfoPresenter;
import com.selsavex.android.domain.reservate.IFillReservationInfoPresenter;
import com.selsavex.getui.push.core.JiaGetuiPushManager;
import com.evvalio.jiagallery.inputline.InfoInputLine;
import com.evvalio.jiagallery.inputline.InfoValidator;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.reservation.adapter.DailyBidInfoAdapter;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * Base of the application forms such as fund guarantee and supervision: name (optional), mobile
 * (only when none is stored) and city, sent with the subclass's bidType. Subclasses set title,
 * button texts and bidType in initViews, show the diagram and daily count in setReservationInfo,
 * and the result in submitSuccess.
 */
public abstract class BaseFillInActivity extends BaseActivity implements View.OnClickListener,
        IFillReservationInfoPresenter.IFillReservationInfoView {

    /**
     * Request code for the city picker; onActivityResult matches it to take the chosen city back.
     */
    private static final int REQUEST_CITY = 3000;

    protected IFillReservationInfoPresenter presenter;

    protected TextView titleText;
    protected TextView submitButton;
    protected TextView bottomButton;
    protected ImageView diagramImage;
    protected LinearLayout reminderLayout;
    protected ImageView reminderIcon;
    protected TextView reminderText;
    protected TextView dailyCountText;
    protected TextView cityText;

    protected InfoInputLine nameInputLine;
    protected InfoInputLine phoneInputLine;

    /**
     * Shows the day's records; filled by setReservationInfo.
     */
    protected DailyBidInfoAdapter adapter;

    /**
     * 4 fund guarantee, 5 supervision.
     */
    protected int bidType;
    protected String userName = "";
    /**
     * Sent both inside the form and as the top-level phone field.
     */
    protected String phone;
    protected String city;
    /**
     * True only when no mobile was stored, so the phone row is shown and phone stays null until
     * typed.
     */
    protected boolean showPhone;
    /**
     * -1 when the intent has no source type; getSubmitJson then leaves source_from_type out.
     */
    protected int sourceType;
    protected String searchContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored mobile is used without asking.
        if (!TextUtils.isEmpty(app.getUserInfo().phone)) {
            phone = app.getUserInfo().phone;
            showPhone = false;
        } else {
            showPhone = true;
        }
        sourceType = getIntent().getIntExtra("source_from_type", -1);
        searchContent = getIntent().getStringExtra("source_content");
        // City starts as the user's earlier choice from the location manager; when it is empty the
        // city row shows no value and submit stays disabled until one is picked.
        city = JiaLocationManager.getInstance().getUserSelectCity(this);
        setContentView(R.layout.activity_fill_in);
        // The presenter gets its view before initViews, because the validators and the observer
        // call into it as soon as text changes.
        presenter = new FillReservationInfoPresenter();
        presenter.setView(this);
        // initViews runs before the request so the adapter and submit buttons exist when
        // setReservationInfo is called with the reply.
        initViews();
        presenter.getRequirementRequest();
    }

    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        reminderLayout = (LinearLayout) findViewById(R.id.reminder_container);
        reminderIcon = (ImageView) findViewById(R.id.reminder_icon);
        reminderText = (TextView) findViewById(R.id.reminder_text);
        dailyCountText = (TextView) findViewById(R.id.daily_count);
        diagramImage = (ImageView) findViewById(R.id.diagram);
        submitButton = (TextView) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        bottomButton = (TextView) findViewById(R.id.bottom_button);
        bottomButton.setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new DailyBidInfoAdapter(this);
        recyclerView.setAdapter(adapter);

        initName();
        initPhone();
        initCity();
        displayNormalReminder();
    }

    private void initName() {
        View nameLayout = findViewById(R.id.view1);
        // The icon is hidden but keeps its space, so the name row lines up with the others.
        nameLayout.findViewById(R.id.rowIcon).setVisibility(View.INVISIBLE);
        ((TextView) nameLayout.findViewById(R.id.rowText)).setText(R.string.your_name);
        final EditText editText = (EditText) nameLayout.findViewById(R.id.item_txt_edit);
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Text edits update userName (trimmed, "" for null); the presenter's check passing or
        // failing switches the reminder between normal and error style.
        nameInputLine = new InfoInputLine(nameLayout, new InfoValidator() {
            @Override
            protected boolean isValid() {
                return presenter.checkUserName();
            }

            @Override
            protected void onTextChanged(@Nullable CharSequence s) {
                userName = s == null ? "" : s.toString().trim();
            }

            @Override
            protected void onError() {
                displayError(getString(R.string.name_error_prompt));
            }

            @Override
            protected void onPass() {
                displayNormalReminder();
            }

            @Override
            protected void OnEditLengthChanged(@TextLengthStyle int style) {
            }
        });
        // observer is an instance field, set when the activity is constructed, so it already
        // exists here although declared further down.
        nameInputLine.addObserver(observer);
    }

    private void initPhone() {
        View phoneLayout = findViewById(R.id.view2);
        // With a stored mobile the row is hidden and phoneInputLine stays null, while phone keeps
        // the stored value.
        if (!showPhone) {
            phoneLayout.setVisibility(View.GONE);
            return;
        }
        ((TextView) phoneLayout.findViewById(R.id.rowText)).setText(R.string.your_phone);
        EditText editText = (EditText) phoneLayout.findViewById(R.id.item_txt_edit);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInputLine = new InfoInputLine(phoneLayout, new InfoValidator() {
            @Override
            protected boolean isValid() {
                return presenter.checkPhone();
            }

            @Override
            protected void onTextChanged(@Nullable CharSequence s) {
                phone = s == null ? "" : s.toString().trim();
            }

            @Override
            protected void onError() {
                displayError(getString(R.string.phone_error_prompt));
            }

            @Override
            protected void onPass() {
                displayNormalReminder();
            }

            @Override
            protected void OnEditLengthChanged(@TextLengthStyle int style) {
            }
        });
        phoneInputLine.addObserver(observer);
    }

    private void initCity() {
        View cityLayout = findViewById(R.id.view3);
        // The whole row opens the city picker through onClick.
        cityLayout.setOnClickListener(this);
        ((TextView) cityLayout.findViewById(R.id.rowText)).setText(R.string.my_city);
        cityText = (TextView) cityLayout.findViewById(R.id.rowSubText);
        if (!TextUtils.isEmpty(city)) {
            cityText.setText(city);
        }
    }

    /**
     * Any change re-checks submit: the name may be empty but must be valid when given, the mobile
     * must be valid, the city set.
     */
    private final Observer observer = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            updateSubmitState();
        }
    };

    /**
     * Called by the observer, after a city pick and after the requirement reply; both buttons
     * always share one state. For example, a valid name and phone with an empty city gives false
     * and disables both.
     */
    protected void updateSubmitState() {
        boolean enable = presenter.checkUserName() && presenter.checkPhone() && !TextUtils.isEmpty(city);
        submitButton.setEnabled(enable);
        bottomButton.setEnabled(enable);
    }

    /**
     * Light green, no icon; the subclass sets the text.
     */
    protected void displayNormalReminder() {
        reminderLayout.setVisibility(View.VISIBLE);
        reminderLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.green_f5_ff));
        reminderIcon.setVisibility(View.GONE);
        reminderText.setTextColor(ContextCompat.getColor(this, R.color.txt_light_gray));
        reminderText.setGravity(Gravity.CENTER);
    }

    /**
     * Called from a validator's onError with the name or phone message; it turns the reminder
     * strip to the error style and shows the message.
     */
    protected void displayError(String message) {
        reminderLayout.setVisibility(View.VISIBLE);
        reminderLayout.setBackgroundResource(R.drawable.light_blur_error_bg);
        reminderIcon.setVisibility(View.VISIBLE);
        reminderIcon.setImageResource(R.drawable.error_icon);
        reminderText.setTextColor(ContextCompat.getColor(this, R.color.color_text_black));
        reminderText.setText(message);
        reminderText.setGravity(Gravity.START);
    }

    /**
     * Hides the keyboard of the focused view before the presenter submits.
     */
    protected void submit() {
        Util.hideSoftInput(getCurrentFocus());
        presenter.submit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The top submit button and the bottom button do the same thing.
        if (id == R.id.submit_btn || id == R.id.bottom_button) {
            submit();
        } else if (id == R.id.view3) {
            startActivityForResult(CitySelectedActivity.getStartPageIntent(this), REQUEST_CITY);
        } else if (id == R.id.ibtn_left) {
            // The back arrow goes through the same confirmation as the system back key.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves at once: the page finishes only when the dialog calls this listener.
        DialogUtils.ReservationBackDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or missing data goes to the superclass and leaves city as it was. A
        // result without a "city" extra sets city to null, which empties the row and disables
        // submit.
        if (requestCode == REQUEST_CITY && resultCode == RESULT_OK && data != null) {
            city = data.getStringExtra("city");
            cityText.setText(city);
            updateSubmitState();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getRequiredJson() {
        HashMap<String, Object> params = new HashMap<>();
        // user_id is sent only when getUserId_2 returns a non-empty value.
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            params.put("user_id", app.getUserId_2());
        }
        params.put("bid_type", bidType);
        // Only user_id and bid_type go in this body.
        return Util.objectToJson(params);
    }

    @Override
    public String getSubmitJson() {
        HashMap<String, Object> form = new HashMap<>();
        // Three form keys hold city, name and phone; a user who gives no name sends "" for it. The
        // form sits under "basicInfo0" in requireForm.
        form.put("所在城市", city);
        form.put("称呼", userName);
        form.put("手机号码", phone);
        HashMap<String, Object> requireForm = new HashMap<>();
        requireForm.put("basicInfo0", form);

        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            params.put("user_id", app.getUserId_2());
        }
        // require_form is itself a JSON string, so the body carries the form as text nested inside
        // the outer JSON.
        params.put("require_form", Util.objectToJson(requireForm));
        params.put("bid_type", bidType);
        // Optional fields: the source type only when not -1, the search content and tracking id
        // only when non-empty.
        if (sourceType != -1) {
            params.put("source_from_type", sourceType);
        }
        if (!TextUtils.isEmpty(searchContent)) {
            params.put("search_content", searchContent);
        }
        params.put("phone", phone);
        // platform_id is the push client id from the push manager; app_version is the version
        // name.
        params.put("platform_id", JiaGetuiPushManager.getInstance().getCID(this));
        params.put("app_version", Util.getVersionName(this));
        if (!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())) {
            params.put("tracking_id", TrackingIdManager.getInstance().getTrackingId());
        }
        return Util.objectToJson(params);
    }

    @Override
    public void setReservationInfo(ReservationInfoResult result) {
        // A null or empty list keeps whatever the adapter already shows; the submit state is
        // checked either way.
        if (result.getBidDetailList() != null && !result.getBidDetailList().isEmpty()) {
            adapter.setList(result.getBidDetailList());
        }
        updateSubmitState();
    }

    @Override
    public void showFailedToast() {
    }
}
