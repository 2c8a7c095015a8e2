/*
 * Shows a quote request form and displays the quote that comes back. The form has phone, city and
 * area inputs, a budget breakdown list and a list of recent quotes. onCreate picks the phone and
 * city values and creates the presenter. onViewCreated then builds the views in a fixed order.
 * Validators on the phone and area inputs send their checks and error prompts through the
 * presenter, and one shared observer decides after each notification whether submit is enabled.
 * The chosen city comes back through onActivityResult, and quote results come back through
 * showQuoteInfo and setDailyInfo.
 */
package com.evvalio.jiagallery.quote.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavex.android.data.entity.quote.DailyQuoteInfoResult;
import com.selsavex.android.data.entity.quote.PriceItem;
import com.selsavex.android.data.entity.quote.QuoteInfo;
import com.selsavex.android.domain.quote.FillInQuoteInfoPresenter;
import com.selsavex.android.domain.quote.IFillInQuoteInfoPresenter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.inputline.InfoInputLine;
import com.evvalio.jiagallery.inputline.InfoValidator;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.quote.DailyQuoteInfoAdapter;
import com.evvalio.jiagallery.quote.QuoteBudgetInfoAdapter;
import com.evvalio.jiagallery.quote.fragment.base.BaseQuoteFragment;
import com.evvalio.jiagallery.utils.KeyboardStatusDetector;
import com.evvalio.jiagallery.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Serves as the keyboard listener, the click handler and the presenter's view; onCreate passes
 * this fragment to the presenter with setView.
 */
public class QuoteFillInFragment extends BaseQuoteFragment implements KeyboardStatusDetector.KeyboardVisibilityListener
        , View.OnClickListener, IFillInQuoteInfoPresenter.IFillInQuoteView {

    private TextView cityText;
    private EditText phoneEdit;
    private EditText areaEdit;
    private TextView budgetText;
    private InfoInputLine areaInputLine;
    private InfoInputLine phoneInputLine;
    private ImageView reminderIcon;
    private TextView reminderText;
    private LinearLayout reminderLayout;
    private TextView submitBtn;
    private TextView detailText;
    private RecyclerView budgetListView;
    private RecyclerView quoteListView;
    private TextView dailyText;
    /**
     * True only when the stored user phone is empty; it decides whether the phone row is built and
     * whether the submit check also needs a valid phone.
     */
    private boolean showPhone;

    private DailyQuoteInfoAdapter adapter;
    private QuoteBudgetInfoAdapter infoAdapter;

    /**
     * initBudgetInfo fills it with one zero-priced item per budget type, and showQuoteInfo
     * replaces its contents in place.
     */
    private List<PriceItem> typeItemList;
    private IFillInQuoteInfoPresenter presenter;
    /**
     * Set once to "0" and used only for the first budget text; later totals come straight from the
     * quote result.
     */
    private String budget;
    private View view;

    public QuoteFillInFragment() {
    }

    public static QuoteFillInFragment newInstance() {
        return new QuoteFillInFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored phone number is reused as is, so the user is not asked for it again.
        if (!TextUtils.isEmpty(app.getUserInfo().phone)) {
            phone = app.getUserInfo().phone;
            showPhone = false;
        } else {
            showPhone = true;
        }
        // City is overwritten only when a non-empty selected city exists; otherwise it keeps its
        // current value.
        if (!TextUtils.isEmpty(JiaLocationManager.getInstance().getUserSelectCity(getContext()))) {
            city = JiaLocationManager.getInstance().getUserSelectCity(getContext());
        }
        // Created before the views so that the validators built in initViews can call it.
        presenter = new FillInQuoteInfoPresenter();
        presenter.setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quote_fill_in, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        initViews();
    }

    private void initViews() {
        // The detector reports keyboard visibility to onVisibilityChanged, which clears focus when
        // the keyboard hides.
        new KeyboardStatusDetector().registerView(view.findViewById(R.id.main_container)).setVisibilityListener(this);
        // Order matters: initBudgetInfo must build typeItemList before initBudgetListView hands it
        // to the adapter, and initArea sets area before the text below is written.
        initReminder();
        initPhone();
        initCity();
        initArea();
        initBudgetInfo();
        initBudgetListView();
        initQuoteListView();

        initSubmitButton();

        // Area is "100" at this point, so the field shows the formatted text for 100 and the
        // presenter receives "100".
        areaEdit.setText(getString(R.string.input_area, area));
        presenter.setArea(area);
    }

    private void initReminder() {
        reminderLayout = (LinearLayout) view.findViewById(R.id.reminder_container);
        reminderText = (TextView) view.findViewById(R.id.reminder_text);
        reminderIcon = (ImageView) view.findViewById(R.id.reminder_icon);
    }

    private void initPhone() {
        View phoneView = view.findViewById(R.id.view1);
        // When the row is hidden, phoneEdit and phoneInputLine stay null; the observer reads
        // phoneInputLine only when showPhone is true.
        if (showPhone) {
            phoneView.setVisibility(View.VISIBLE);
            ((TextView) phoneView.findViewById(R.id.rowText)).setText(R.string.title_mobile_number);
            phoneEdit = (EditText) phoneView.findViewById(R.id.item_txt_edit);
            phoneEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);

            phoneInputLine = new InfoInputLine(phoneView, new InfoValidator() {
                @Override
                protected boolean isValid() {
                    return presenter.checkPhone(phone);
                }

                @Override
                protected void onTextChanged(@Nullable CharSequence text) {
                    // Text set by code while the field lacks focus, such as the formatted display
                    // text, is not copied into phone.
                    if (phoneEdit.isFocused()) {
                        phone = text.toString().trim();
                    }
                }

                @Override
                protected void onError() {
                    // An empty phone fails validation, but no prompt is shown, so a blank field
                    // raises no error message.
                    if (!TextUtils.isEmpty(phone)) {
                        presenter.displayError(getString(R.string.phone_error_prompt));
                    }
                }

                @Override
                protected void onPass() {
                    // Hides the reminder, then runs the area check again so that the other field
                    // is validated once more.
                    presenter.recover();
                    if (!TextUtils.isEmpty(area)) {
                        presenter.checkArea(area);
                    }
                }

                @Override
                protected void OnEditLengthChanged(@TextLengthStyle int textLengthStyle) {
                    // style 1: plain editable number, otherwise the formatted display text
                    phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLengthStyle == TextLengthStyle.SHORT ? 11 : 15)});
                    presenter.setPhoneNumber(phone);
                    // SHORT restores the raw number under an 11-character limit; any other style
                    // allows 15 characters for the formatted text.
                    if (textLengthStyle == TextLengthStyle.SHORT) {
                        if (!TextUtils.isEmpty(phone)) {
                            phoneEdit.setText(phone);
                            // Posted so that the cursor moves to the end after the new text has
                            // been applied.
                            phoneEdit.post(new Runnable() {
                                @Override
                                public void run() {
                                    phoneEdit.setSelection(phoneEdit.getText().length());
                                }
                            });
                        }
                    } else {
                        phoneEdit.setText(getString(R.string.input_result, phone));
                    }
                }
            });
            // Both input lines notify the same observer, so either input can change the submit
            // state.
            phoneInputLine.addObserver(observer);
        } else {
            phoneView.setVisibility(View.GONE);
        }
    }

    private void initCity() {
        // The whole city row is clickable and leads to selectCity through onClick.
        View cityView = view.findViewById(R.id.view2);
        cityView.setOnClickListener(this);
        ((TextView) cityView.findViewById(R.id.rowText)).setText(getString(R.string.my_city));
        cityText = (TextView) cityView.findViewById(R.id.rowSubText);
        // areaInputLine is still null here because initArea runs after initCity, so setCity does
        // not notify observers.
        setCity(city);
    }

    private void initArea() {
        // Default area is set before the validator exists, so the first isValid check already has
        // a value.
        area = "100";
        View areaView = view.findViewById(R.id.view3);
        ((TextView) areaView.findViewById(R.id.rowText)).setText(Html.fromHtml(getString(R.string.building_area)));
        areaEdit = (EditText) areaView.findViewById(R.id.item_txt_edit);
        areaEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        areaEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        areaInputLine = new InfoInputLine(areaEdit, new InfoValidator() {
            @Override
            protected boolean isValid() {
                return presenter.checkArea(area);
            }

            @Override
            protected void onTextChanged(@Nullable CharSequence text) {
                // Only focused edits update area, so formatted text written by code is not stored
                // as the area.
                if (areaEdit.isFocused()) {
                    area = areaEdit.getText().toString().trim();
                }
            }

            @Override
            protected void onError() {
                if (!TextUtils.isEmpty(area)) {
                    presenter.displayError(getString(R.string.area_error_prompt));
                }
            }

            @Override
            protected void onPass() {
                presenter.recover();
                // Same as the phone line: after a pass, the other field's value is checked again.
                if (!TextUtils.isEmpty(phone)) {
                    presenter.checkPhone(phone);
                }
            }


            @Override
            protected void OnEditLengthChanged(@TextLengthStyle int textLengthStyle) {
                // style 1: plain editable number, otherwise the formatted display text
                areaEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLengthStyle == TextLengthStyle.SHORT ? 4 : 10)});
                presenter.setArea(area);
                // SHORT allows 4 digits (for example "100") for editing; the formatted display
                // text gets up to 10 characters.
                if (textLengthStyle == TextLengthStyle.SHORT) {
                    if (!TextUtils.isEmpty(area)) {
                        areaEdit.setText(area);
                        areaEdit.post(new Runnable() {
                            @Override
                            public void run() {
                                areaEdit.setSelection(areaEdit.getText().length());
                            }
                        });
                    }
                } else {
                    areaEdit.setText(getString(R.string.input_area, area));
                }
            }
        });
        areaInputLine.addObserver(observer);
    }

    /**
     * After validating the focused field it checks the other one, then sets submit. Example: area
     * "100" valid, phone hidden, city empty gives a disabled button.
     */
    private final Observer observer = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            View curFocus = getActivity().getCurrentFocus();
            if (curFocus != null) {
                // Each branch checks the other field only when its own field is valid and the
                // other value is not empty.
                if (curFocus.equals(areaEdit)) {
                    if (areaInputLine.validate() && !TextUtils.isEmpty(phone)) {
                        presenter.checkPhone(phone);
                    }
                } else if (curFocus.equals(phoneEdit)) {
                    if (phoneInputLine.validate() && !TextUtils.isEmpty(area)) {
                        presenter.checkArea(area);
                    }
                }
            }
            // The phone counts toward submit only when its row is shown.
            if (showPhone) {
                submitBtn.setEnabled(areaInputLine.validate() && phoneInputLine.validate() && !TextUtils.isEmpty(city));
            } else {
                submitBtn.setEnabled(areaInputLine.validate() && !TextUtils.isEmpty(city));
            }
        }
    };

    private void initBudgetListView() {
        budget = "0";
        budgetText = (TextView) view.findViewById(R.id.text1);
        budgetText.setText(Html.fromHtml(getString(R.string.budget_info, budget)));
        budgetListView = (RecyclerView) view.findViewById(R.id.recyclerView);
        budgetListView.setHasFixedSize(true);
        budgetListView.setNestedScrollingEnabled(false);
        infoAdapter = new QuoteBudgetInfoAdapter(getActivity());
        budgetListView.setAdapter(infoAdapter);
        // The adapter starts with the zero-priced items from initBudgetInfo.
        infoAdapter.setList(typeItemList);
    }

    private void initQuoteListView() {
        dailyText = (TextView) view.findViewById(R.id.daily_count);

        detailText = (TextView) view.findViewById(R.id.text2);
        // Stays disabled until showQuoteInfo receives a non-empty price list.
        detailText.setEnabled(false);
        detailText.setOnClickListener(this);

        quoteListView = (RecyclerView) view.findViewById(R.id.recyclerView_1);
        quoteListView.setHasFixedSize(true);
        quoteListView.setNestedScrollingEnabled(false);
        adapter = new DailyQuoteInfoAdapter(getActivity());
        quoteListView.setAdapter(adapter);
    }

    private void initSubmitButton() {
        submitBtn = (TextView) view.findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
        submitBtn.setText(R.string.free_quote);
    }

    private void initBudgetInfo() {
        typeItemList = new ArrayList<PriceItem>();
        // One PriceItem per string in the budget_types array, each priced "0" until a quote
        // arrives.
        String[] types = getResources().getStringArray(R.array.budget_types);
        for (String type : types) {
            PriceItem item = new PriceItem();
            item.setName(type);
            item.setPrice("0");
            typeItemList.add(item);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Only hiding the keyboard clears focus; showing it does nothing here.
        if (!visible) {
            clearFocus();
        }
    }

    @Override
    public void onClick(View v) {
        // Clears focus first so that the keyboard hides and any edit in progress ends before the
        // click is handled.
        clearFocus();
        switch (v.getId()) {
            case R.id.submit_btn:
                quotePresenter.submit();
                break;
            case R.id.text2:
                quotePresenter.showDetail();
                break;
            case R.id.view2:
                selectCity();
                break;
        }
    }

    @Override
    public void displayError(String error) {
        // Reuses the reminder area as an error banner, with error background, icon and black
        // start-aligned text.
        reminderLayout.setVisibility(View.VISIBLE);
        reminderLayout.setBackgroundResource(R.drawable.light_blur_error_bg);
        reminderIcon.setVisibility(View.VISIBLE);
        reminderIcon.setImageResource(R.drawable.error_icon);
        reminderText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_black));
        reminderText.setText(error);
        reminderText.setGravity(Gravity.START);
    }


    @Override
    public void recover() {
        // Hides the whole reminder area; displayError shows it again.
        reminderLayout.setVisibility(View.GONE);
    }

    @Override
    public void clearFocus() {
        // Hides the soft keyboard, then moves focus to the root view so that no edit field keeps
        // it.
        Util.hideSoftInput(view);
        view.requestFocus();
    }

    @Override
    public void selectCity() {
        // The request code CITY_SELECTED_REQUEST_CODE must match the check in onActivityResult.
        startActivityForResult(
                CitySelectedActivity.getStartPageIntent(getActivity()),
                CitySelectedActivity.CITY_SELECTED_REQUEST_CODE);
    }

    @Override
    public void setCity(String city) {
        // Stores the city before showing it, because the observer tests city when it decides on
        // submit.
        this.city = city;
        cityText.setText(getString(R.string.input_result, city));

        // Null only during initCity; after that, notifying observers re-runs the submit check with
        // the new city.
        if (areaInputLine != null)
            areaInputLine.updateObservers();
    }

    @Override
    public String getPhoneError() {
        return getString(R.string.phone_error_prompt);
    }

    @Override
    public String getAreaError() {
        return getString(R.string.area_error_prompt);
    }

    @Override
    public void setPhone(String phone) {
        // Unlike setArea, this only stores the value and notifies no observers.
        this.phone = phone;
    }

    @Override
    public void setArea(String area) {
        this.area = area;
        // Observers are notified only when the phone row is shown.
        if (showPhone) {
            areaInputLine.updateObservers();
        }
    }

    @Override
    public void hideProgress() {
        dismissProgress();
    }

    @Override
    public void showFailedToast() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful city pick with code CITY_SELECTED_REQUEST_CODE is handled here. Anything else goes to the
        // superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == CitySelectedActivity.CITY_SELECTED_REQUEST_CODE) {
            // The new city is read from the "city" extra and goes through setCity, which updates
            // the text and the submit state.
            setCity(data.getStringExtra("city"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setDailyInfo(DailyQuoteInfoResult dailyInfo) {
        // A null or empty quote list leaves both the count text and the list as they were.
        if (dailyInfo.getQuotList() == null || dailyInfo.getQuotList().isEmpty()) {
            return;
        }
        dailyText.setText(Html.fromHtml(getString(R.string.daily_quote_count, dailyInfo.getQuoteCount())));
        adapter.setList(dailyInfo.getQuotList());
    }

    @Override
    public void showQuoteInfo(QuoteInfo result) {
        // After a result the button is relabelled and disabled; the next observer update can
        // enable it again.
        submitBtn.setText(R.string.compute_quote_again);
        submitBtn.setEnabled(false);
        budgetText.setText(Html.fromHtml(getString(R.string.budget_info, result.getTotalPrice())));
        // The total price is always shown, but an empty or missing price list leaves the breakdown
        // and the detail link unchanged.
        if (result.getPriceList() == null || result.getPriceList().isEmpty()) {
            return;
        }
        detailText.setEnabled(true);
        // Refills the list the adapter was given, then notifies it so the rows redraw.
        typeItemList.clear();
        typeItemList.addAll(result.getPriceList());
        infoAdapter.notifyDataSetChanged();
    }
}
