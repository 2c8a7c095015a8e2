/*
 * Collects the basic facts of a decoration diary (title, floor area, house structure, styles,
 * city, budget), submits them through EditDiaryInfoPresenter, and shows a banner from
 * BannerPresenter. onCreate builds each input row, then initData fills the rows from the launch
 * intent before the presenter is attached. Each text field shows raw text while focused and a
 * bracketed display form when not. Its focus listener switches between the two forms, and the
 * getters strip the brackets again. Watchers and result callbacks re-run canSubmit to enable
 * saving; the presenter then reads the getters and calls back submitSuccess or submitFailure.
 */
package com.evvalio.jiagallery.decorationdiary.write;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;
import com.selsavex.android.data.entity.home.bean.BannerBean;
import com.selsavex.android.domain.diary.BannerPresenter;
import com.selsavex.android.domain.diary.EditDiaryInfoPresenter;
import com.selsavex.android.domain.diary.IBannerPresenter;
import com.selsavex.android.domain.diary.IEditDiaryInfoPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.diarylist.MyDiaryActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the view for both presenters. The presenters pull field values through the getters and
 * push results through submitSuccess, submitFailure and setBanner.
 */
public class EditDiaryInfoActivity extends BaseActivity implements IEditDiaryInfoPresenter.IEditDiaryInfoView, IBannerPresenter.IBannerView {

    static final int SELECT_STYLE_REQUEST_CODE = 1;

    static final String DIARY_ID_KEY = "diary_id";
    static final String TITLE_KEY = "title";
    static final String AREA_KEY = "area";
    static final String STYLE_KEY = "style";
    static final String HOUSE_TEXT_KEY = "house_txt";
    static final String HOUSE_STRUCTURE_KEY = "house_structure";
    static final String CITY_KEY = "city";
    static final String BUDGET_KEY = "budget";

    private TextView selectedCity;
    private TextView houseStyle;
    private JiaSimpleDraweeView bannerView;
    private EditText titleEdit;
    private EditText areaEdit;
    private EditText budgetEdit;
    private TextView btnSubmit;

    private HousePopWindow popWindow;

    private View diaryHouse;
    private View diaryArea;
    private View focusView;

    private IEditDiaryInfoPresenter presenter;
    private IBannerPresenter iBannerPresenter;

    private TextView houseStructure;
    private ProgressDialog progressDialog;
    private PromptToast toast;
    private View diaryStyle;
    private View diaryTitle;
    private String mCity;
    /**
     * Styles currently chosen on the style screen, or restored from the intent. It is sent back to
     * that screen, joined into labels(), and must be non-empty for canSubmit to pass.
     */
    private final ArrayList<StyleSelectActivity.Item> styles = new ArrayList<>(2);

    /**
     * Zero means a new diary. A positive id is sent as "id" on submit and makes submitSuccess go
     * to the diary list instead of the writing screen.
     */
    private int diaryId = 0;

    /**
     * Builds the launch intent for this screen. Extras are only added when title, area, style and
     * house text are all non-empty and houseStructure has exactly four entries. Otherwise the
     * returned intent has no extras and the screen opens blank as a new diary.
     */
    public static Intent getStartIntent(Context context, int diaryId, String title,
                                        String area, String style, String house_txt, String[] houseStructure,
                                        String city, String budget) {
        Intent intent = new Intent(context, EditDiaryInfoActivity.class);
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(area) && !TextUtils.isEmpty(style) &&
                !TextUtils.isEmpty(house_txt) && houseStructure != null && houseStructure.length == 4) {
            // A zero id is left out, and initData then reads the missing key back as its default
            // 0.
            if (diaryId != 0) {
                intent.putExtra(DIARY_ID_KEY, diaryId);
            }
            intent.putExtra(TITLE_KEY, title);
            intent.putExtra(AREA_KEY, area);
            intent.putExtra(STYLE_KEY, style);
            intent.putExtra(HOUSE_TEXT_KEY, house_txt);
            intent.putExtra(HOUSE_STRUCTURE_KEY, houseStructure);
            intent.putExtra(CITY_KEY, city);
            intent.putExtra(BUDGET_KEY, budget);
        }

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // clearFocus runs first, before the edit rows get their focus listeners, so the initial
        // focus move triggers none of them. The presenter is attached only after initData has
        // filled the fields.
        setContentView(R.layout.layout_write_diary_info);
        clearFocus();
        initTitleBar();
        initBanner();
        initTitleInputLine();
        initAreaInputLine();
        initHouseLine();
        initStyleLine();
        initCityLine();
        initBudgetLine();
        initData();
        presenter = new EditDiaryInfoPresenter();
        presenter.setView(this);
    }

    private BannerClickListener bannerClickListener;

    /**
     * Keeps the click listener in a field so setBanner can hand it the banner data once it
     * arrives. The banner request starts immediately, and its answer comes back through setBanner.
     */
    private void initBanner() {
        bannerView = ((JiaSimpleDraweeView) findViewById(R.id.banner));
        bannerView.setOnClickListener(bannerClickListener = new BannerClickListener());

        iBannerPresenter = new BannerPresenter();
        iBannerPresenter.setBannerView(this);
        iBannerPresenter.getBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from both presenters so a late response cannot call into a
        // destroyed screen.
        presenter.setView(null);
        presenter = null;
        iBannerPresenter.setBannerView(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (SELECT_STYLE_REQUEST_CODE == requestCode) {
                // The old selection is dropped before the result is read, so a missing or null
                // result leaves the style list empty and canSubmit false.
                styles.clear();
                if (data == null) {
                    onStyleSelectNull();
                    return;
                }
                ArrayList<StyleSelectActivity.Item> items = data.getParcelableArrayListExtra(StyleSelectActivity.SELECT_ITEMS);
                if (items == null) {
                    onStyleSelectNull();
                    return;
                }
                styles.addAll(items);
                StringBuilder stringBuffer = new StringBuilder();
                // Each title goes through the same format resource. The joined text then loses its
                // last character before being wrapped in the display format.
                for (int i = 0; i < styles.size(); i++) {
                    stringBuffer.append(getString(R.string.write_diary_info_style_format, styles.get(i).title));
                }
                houseStyle.setTextColor(ContextCompat.getColor(this, R.color.light_green));
                houseStyle.setText(getString(R.string.input_result, stringBuffer.substring(0, stringBuffer.length() - 1)));
                checkInputSubmit();
            } else if (requestCode == CitySelectedActivity.CITY_SELECTED_REQUEST_CODE
                    && !TextUtils.isEmpty(data.getStringExtra("city"))) {
                // This branch calls data.getStringExtra without a null check, unlike the style
                // branch above. The city text is kept in mCity for city() and for the submit
                // parameters.
                mCity = data.getStringExtra("city");
                selectedCity.setTextColor(ContextCompat.getColor(this, R.color.light_green));
                selectedCity.setText(getString(R.string.input_result, mCity));
            }
        }
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public String getPageId() {
        return "EditDiaryInfoPage";
    }

    /**
     * When the field is not focused it holds the display form, so two characters are cut from each
     * end; for example "[ My home ]" becomes "My home". While focused, the raw typed text is
     * returned as is.
     */
    @Override
    public String title() {
        String title = titleEdit.getText().toString();
        if (!titleEdit.hasFocus()) {
            title = title.substring(2, title.length() - 2);
        }
        return title;
    }

    @Override
    public String area() {
        // The unfocused area form has two leading characters and three trailing ones, which the "[
        // n㎡ ]" pattern in canSubmit also expects. For example, "[ 120㎡ ]" gives "120".
        String area = areaEdit.getText().toString();
        if (!areaEdit.hasFocus()) {
            area = area.substring(2, area.length() - 3);
        }
        return area;
    }

    @Override
    public String labels() {
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < styles.size(); i++) {
            stringBuffer.append(styles.get(i).title).append(",");
        }
        stringBuffer.append(getPopWindow().getSelected());
        return stringBuffer.substring(0, stringBuffer.length() - 1);
    }

    @Override
    public String budget() {
        // An empty field returns "", so getSubmitParamsJson omits the budget. Otherwise two
        // characters are cut from each end of the bracketed form, so "[ 50 ]" gives "50".
        String budget = budgetEdit.getText().toString();
        if (!TextUtils.isEmpty(budget)) {
            if (!areaEdit.hasFocus()) {
                budget = budget.substring(2, budget.length() - 2);
            }
        } else {
            budget = "";
        }
        return budget;
    }

    @Override
    public int diaryId() {
        return diaryId;
    }

    @Override
    public String city() {
        return !TextUtils.isEmpty(mCity) ? mCity : "";
    }

    @Override
    public void submitSuccess(NewestDiaryListResponse.UserDiary userDiary) {
        getProgressDialog().dismiss();
        getToast().setText(getString(R.string.submit_success));
        // Computed before diaryId can be replaced by the response id. It therefore reflects
        // whether the screen was opened for an existing diary, not whether the server returned
        // one.
        boolean existingDiary = diaryId > 0;
        if (userDiary != null) {
            diaryId = userDiary.getId();
        }
        // Uses the id from the response when one is returned, otherwise the id this screen was
        // opened with. An existing diary goes to the diary list, a new one to writing its first entry.
        if (existingDiary) {
            navigateToMyDiary();
        } else {
            navigateToWriteDiary();
        }
    }

    @Override
    public void submitFailure() {
        getProgressDialog().dismiss();
        getToast().setText(getString(R.string.submit_failed));
    }

    @Override
    public String getSubmitParamsJson() {
        // Only non-empty values are put in the map, so absent fields are left out of the JSON
        // rather than sent blank. Because title(), area() and budget() depend on focus, this
        // relies on submitClickListener having cleared focus first.
        HashMap<String, Object> params = new HashMap<>();
        if (diaryId > 0) {
            params.put("id", diaryId);
        }
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            params.put("user_id", app.getUserId_2());
        }
        if (!TextUtils.isEmpty(title())) {
            params.put("title", title());
        }
        if (!TextUtils.isEmpty(area())) {
            params.put("area", area());
        }
        if (!TextUtils.isEmpty(labels())) {
            params.put("label_names", labels());
        }
        if (!TextUtils.isEmpty(city())) {
            params.put("city", city());
        }
        if (!TextUtils.isEmpty(budget())) {
            params.put("budget", budget());
        }
        return Util.objectToJson(params);
    }

    @Override
    public void showFailedToast() {

    }

    void onStyleSelectNull() {
        houseStyle.setText("");
        checkInputSubmit();
    }

    /**
     * Fills each row from the launch intent. Blank or whitespace-only strings are skipped, so
     * those rows keep their "not filled" text or hint.
     */
    private void initData() {
        Intent intent = getIntent();

        String title = intent.getStringExtra(TITLE_KEY);
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim())) {
            titleEdit.setText(getString(R.string.input_result, title.trim()));
        }

        String area = intent.getStringExtra(AREA_KEY);
        if (!TextUtils.isEmpty(area) && !TextUtils.isEmpty(area.trim())) {
            areaEdit.setText(getString(R.string.input_area, area.trim()));
        }

        String houseText = intent.getStringExtra(HOUSE_TEXT_KEY);
        if (!TextUtils.isEmpty(houseText) && !TextUtils.isEmpty(houseText.trim())) {
            houseStructure.setTextColor(ContextCompat.getColor(this, R.color.light_green));
            houseStructure.setText(getString(R.string.input_result, houseText));
        }

        String city = intent.getStringExtra(CITY_KEY);
        if (!TextUtils.isEmpty(city)) {
            mCity = city;
            selectedCity.setTextColor(ContextCompat.getColor(this, R.color.light_green));
            selectedCity.setText(getString(R.string.input_result, mCity));
        }

        String budget = intent.getStringExtra(BUDGET_KEY);
        // A budget of "0" is treated as unset, so the field keeps its hint.
        if (!TextUtils.isEmpty(budget) && !budget.equals("0")) {
            budgetEdit.setText(getString(R.string.input_result, budget));
        }

        String styleText = intent.getStringExtra(STYLE_KEY);
        if (!TextUtils.isEmpty(styleText) && !TextUtils.isEmpty(styleText.trim())) {
            houseStyle.setTextColor(ContextCompat.getColor(this, R.color.light_green));
            // Stored commas are shown as "、". Each style is also turned back into an Item, using
            // its position in the perfer_style array; a name not found in the array gets index -1.
            houseStyle.setText(getString(R.string.input_result, styleText.replace(",", "、")));
            List<String> allStyles = Arrays.asList(getResources().getStringArray(R.array.perfer_style));
            List<String> selectStyles = Arrays.asList(styleText.split(","));
            for (int i = 0; i < selectStyles.size(); i++) {
                int index = allStyles.indexOf(selectStyles.get(i));
                StyleSelectActivity.Item item = new StyleSelectActivity.Item(index);
                item.title = selectStyles.get(i);
                styles.add(item);
            }
        }

        String[] houseStructure = intent.getStringArrayExtra(HOUSE_STRUCTURE_KEY);
        // Each of the four structure values is looked up in the matching HousePopWindow.datas list
        // to preset that wheel. A value that is not found yields -1 for that wheel. This call also
        // creates the pop window early.
        if (houseStructure != null && houseStructure.length == 4) {
            int[] position = new int[4];
            for (int i = 0; i < 4; i++) {
                int index = HousePopWindow.datas[i].indexOf(houseStructure[i]);
                position[i] = index;
            }
            getPopWindow().setWheel(position);
        }
        // Read last, so an intent without the key leaves diaryId at 0.
        diaryId = intent.getIntExtra(DIARY_ID_KEY, 0);
    }

    /**
     * The style row is not editable. Tapping it opens StyleSelectActivity, and the result comes
     * back through onActivityResult.
     */
    private void initStyleLine() {
        diaryStyle = findViewById(R.id.diary_style);
        TextView title = (TextView) diaryStyle.findViewById(R.id.title);
        title.setText(Html.fromHtml(getString(R.string.input_style_title)));
        houseStyle = (TextView) diaryStyle.findViewById(R.id.msg);
        houseStyle.setTextColor(ContextCompat.getColor(this, R.color.txt_light_gray));
        houseStyle.setText(getString(R.string.input_result, getString(R.string.no_fill_in)));
        diaryStyle.setOnClickListener(diaryStyleClickListener);
    }

    private void initHouseLine() {
        diaryHouse = findViewById(R.id.diary_house);
        TextView title = (TextView) diaryHouse.findViewById(R.id.title);
        title.setText(Html.fromHtml(getString(R.string.input_house_title)));
        houseStructure = (TextView) diaryHouse.findViewById(R.id.msg);
        houseStructure.setTextColor(ContextCompat.getColor(this, R.color.txt_light_gray));
        houseStructure.setText(getString(R.string.input_result, getString(R.string.no_fill_in)));
        diaryHouse.setOnClickListener(diaryHouseClickListener);
    }

    private void initAreaInputLine() {
        diaryArea = findViewById(R.id.diary_area);
        TextView title = (TextView) diaryArea.findViewById(R.id.title);
        title.setText(Html.fromHtml(getString(R.string.input_area_title)));
        areaEdit = (EditText) diaryArea.findViewById(R.id.edit);
        areaEdit.setHint(getString(R.string.input_result, getString(R.string.no_fill_in)));
        // DigitsKeyListener with no sign and no decimal point allows plain digits only. The
        // initial nine-character filter fits the widest unfocused form: two characters, four
        // digits, three characters.
        areaEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        areaEdit.setKeyListener(DigitsKeyListener.getInstance(false, false));
        areaEdit.setOnFocusChangeListener(areaOnFocusChangeListener);
        areaEdit.addTextChangedListener(areaWatcher);
        areaEdit.setFilters(new InputFilter[]{areaNoFocusLengthFilter});
        areaEdit.setSingleLine();
    }

    private void initCityLine() {
        View v = findViewById(R.id.diary_city);
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText(R.string.my_city);
        selectedCity = (TextView) v.findViewById(R.id.msg);
        // The city starts from the location manager's user-selected city. The text turns green
        // only when one exists, otherwise it stays gray.
        mCity = JiaLocationManager.getInstance().getUserSelectCity(this);
        selectedCity
                .setTextColor(ContextCompat.getColor(this, TextUtils.isEmpty(mCity) ? R.color.txt_light_gray : R.color.light_green));
        selectedCity.setText(getString(R.string.input_result, JiaLocationManager.getInstance().getUserSelectCity(this)));
        selectedCity.setOnClickListener(citySelectClickListener);
    }

    private void initBudgetLine() {
        View v = findViewById(R.id.diary_budget);
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText(R.string.budget_item_title);
        budgetEdit = (EditText) v.findViewById(R.id.edit);
        budgetEdit.setHint(getString(R.string.input_result, getString(R.string.no_fill_in)));
        // The unfocused limit of 12 fits the widest focused value the decimal filter allows,
        // "1234.567" (eight characters), plus two wrapper characters on each side.
        budgetEdit.setFilters(new InputFilter[]{budgetNoFocusLengthFilter});
        budgetEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        budgetEdit.addTextChangedListener(budgetWatcher);
        budgetEdit.setOnFocusChangeListener(budgetOnFocusChangeListener);
        budgetEdit.setSingleLine();
    }

    private void initTitleBar() {
        findViewById(R.id.btn_back).setOnClickListener(backListener);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.write_diary_info_title);
        ((TextView) findViewById(R.id.btn_right)).setText(R.string.save);
        // The right title-bar button is the save button. checkInputSubmit enables or disables it.
        btnSubmit = (TextView) findViewById(R.id.btn_right);
        btnSubmit.setOnClickListener(submitClickListener);
    }

    private void initTitleInputLine() {
        diaryTitle = findViewById(R.id.diary_title);
        TextView title = (TextView) diaryTitle.findViewById(R.id.title);
        title.setText(Html.fromHtml(getString(R.string.input_title_title)));
        titleEdit = (EditText) diaryTitle.findViewById(R.id.edit);
        titleEdit.setHint(getString(R.string.input_result, getString(R.string.no_fill_in)));
        titleEdit.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        titleEdit.setOnFocusChangeListener(titleOnFocusChangeListener);
        titleEdit.addTextChangedListener(titleWatcher);
        // The starting filters are the unfocused ones. The limit of 24 is the 20-character title
        // plus two wrapper characters on each side.
        titleEdit.setFilters(new InputFilter[]{enterFilter, titleNoFocusLengthFilter});
    }

    void checkInputSubmit() {
        btnSubmit.setEnabled(canSubmit());
    }

    /**
     * Title and area must be non-blank, house structure text non-empty, and at least one style
     * chosen. The area must then be 1 to 9999 with no leading zero, and the title 1 to 20
     * characters. Each may be raw or in the bracketed form, because the field may or may not have
     * focus when a watcher fires.
     */
    boolean canSubmit() {
        boolean result = false;
        String area = "";
        String title = "";
        if (!TextUtils.isEmpty(titleEdit.getText()) && !TextUtils.isEmpty(titleEdit.getText().toString().trim())
                && !TextUtils.isEmpty(areaEdit.getText())
                && !TextUtils.isEmpty(areaEdit.getText().toString().trim()) && !TextUtils.isEmpty(houseStructure.getText())
                && styles.size() != 0) {
            area = areaEdit.getText().toString();
            title = titleEdit.getText().toString();

            if ((area.matches("^[1-9]\\d{0,3}$") || area.matches("^\\[ [1-9]\\d{0,3}㎡ \\]$"))
                    && (title.matches("^.{1,20}$") || title.matches("^\\[ .{1,20} \\]$"))) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Checks the inserted range against a newline string. Under the InputFilter contract,
     * returning null keeps the typed input as is, and returning a sequence replaces it.
     */
    InputFilter enterFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int dstart, int dend) {
            boolean bool = source.subSequence(start, end).equals("\n");
            return !bool ? source.subSequence(start, end) : null;
        }
    };

    /**
     * Limits come in pairs: the focused limit applies to raw typing, the unfocused one to the
     * wrapped display form. The focus listeners swap them.
     */
    InputFilter titleFocusLengthFilter = new InputFilter.LengthFilter(20);
    InputFilter titleNoFocusLengthFilter = new InputFilter.LengthFilter(24);
    InputFilter areaNoFocusLengthFilter = new InputFilter.LengthFilter(9);
    InputFilter areaFocusLengthFilter = new InputFilter.LengthFilter(4);
    InputFilter budgetNoFocusLengthFilter = new InputFilter.LengthFilter(12);
    InputFilter budgetFocusLengthFilter = new DecimalDigitsInputFilter(4, 3);

    View.OnFocusChangeListener titleOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            final EditText editText = titleEdit;
            if (hasFocus) {
                focusView = editText;
                editText.setGravity(Gravity.RIGHT);
                // The filters are swapped before the text is rewritten because setText runs
                // through the field's filters. For example, installing the 24 limit first keeps a
                // 20-character title intact once it grows by four wrapper characters.
                editText.setFilters(new InputFilter[]{enterFilter, titleFocusLengthFilter});
                editText.setHint("");
            } else {
                editText.setFilters(new InputFilter[]{enterFilter, titleNoFocusLengthFilter});
                editText.setHint(getString(R.string.input_result, getString(R.string.no_fill_in)));
            }
            String text = editText.getText() + "";
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
                if (hasFocus) {
                    // Strips the wrapper so the user edits the bare title. The caret move is
                    // posted so it runs after the focus change has finished, leaving the cursor at
                    // the end.
                    editText.setText(text.substring(2, text.length() - 2));
                    editText.post(new Runnable() {
                        @Override
                        public void run() {
                            editText.setSelection(editText.getText().length());
                        }
                    });
                } else {
                    // Wraps the trimmed title for display. A title that now spans several lines is
                    // left-aligned, a single line right-aligned.
                    editText.setText(getString(R.string.input_result, text.trim()));
                    if (editText.getLineCount() > 1) {
                        editText.setGravity(Gravity.LEFT);
                    } else {
                        editText.setGravity(Gravity.RIGHT);
                    }
                }
            } else {
                // Blank text is cleared so the hint shows instead of spaces.
                editText.setText("");
            }

        }
    };

    View.OnFocusChangeListener areaOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            final EditText editText = areaEdit;
            // The text is read before the filters change, so the unwrap or wrap below works on
            // what was shown when focus moved.
            String text = editText.getText() + "";
            if (hasFocus) {
                focusView = editText;
                editText.setFilters(new InputFilter[]{areaFocusLengthFilter});
                editText.setHint("");
            } else {
                editText.setFilters(new InputFilter[]{areaNoFocusLengthFilter});
                editText.setHint(getString(R.string.input_result, getString(R.string.no_fill_in)));
            }
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
                if (hasFocus) {
                    // Removes two leading and three trailing characters of the area display form,
                    // leaving only the digits to edit.
                    editText.setText(text.substring(2, text.length() - 3));
                    editText.post(new Runnable() {
                        @Override
                        public void run() {
                            editText.setSelection(editText.getText().length());
                        }
                    });
                } else {
                    editText.setText(getString(R.string.input_area, text));
                }
            }
        }
    };

    View.OnFocusChangeListener budgetOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            final EditText editText = budgetEdit;
            String text = editText.getText() + "";
            if (hasFocus) {
                focusView = editText;
                // The focused filter allows up to four integer digits and three decimals. The
                // unfocused one only caps the wrapped length.
                editText.setFilters(new InputFilter[]{budgetFocusLengthFilter});
                editText.setHint("");
            } else {
                editText.setFilters(new InputFilter[]{budgetNoFocusLengthFilter});
                editText.setHint(getString(R.string.input_result, getString(R.string.no_fill_in)));
            }
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
                if (hasFocus) {
                    editText.setText(text.substring(2, text.length() - 2));
                    editText.post(new Runnable() {
                        @Override
                        public void run() {
                            editText.setSelection(editText.getText().length());
                        }
                    });
                } else {
                    editText.setText(getString(R.string.input_result, text));
                }
            }
        }
    };

    TextWatcher titleWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Re-checks the title's line count on every edit to keep the alignment consistent with the
        // focus listener, then refreshes the save button.
        public void afterTextChanged(final Editable s) {
            Log.d(s + "Text changed");
            if (titleEdit.getLineCount() > 1) {
                titleEdit.setGravity(Gravity.LEFT);
            } else {
                titleEdit.setGravity(Gravity.RIGHT);
            }
            checkInputSubmit();
        }
    };

    TextWatcher areaWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(final Editable s) {
            checkInputSubmit();
        }
    };

    TextWatcher budgetWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(final Editable s) {
            checkInputSubmit();
        }
    };

    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing focus first makes the focused field's listener re-wrap its text. The
            // getters then see the unfocused form they expect to unwrap.
            clearFocus();
            getProgressDialog().show();
            presenter.submit();
        }
    };

    View.OnClickListener diaryHouseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the keyboard from the last focused field before the structure wheel opens at
            // the bottom of the screen.
            Util.hideSoftInput(focusView);
            clearFocus();
            getPopWindow().showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    };

    View.OnClickListener diaryStyleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clearFocus();
            Util.hideSoftInput(focusView);
            Intent intent = new Intent(v.getContext(), StyleSelectActivity.class);
            // The current selection is passed in so the style screen opens with it pre-selected;
            // the result replaces it in onActivityResult.
            intent.putParcelableArrayListExtra(StyleSelectActivity.SELECT_ITEMS, styles);
            startActivityForResult(intent, SELECT_STYLE_REQUEST_CODE);
        }
    };

    View.OnClickListener citySelectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clearFocus();
            Util.hideSoftInput(focusView);
            checkInputSubmit();
            // CITY_SELECTED_REQUEST_CODE must match the city branch in onActivityResult.
            startActivityForResult(CitySelectedActivity.getStartPageIntent(EditDiaryInfoActivity.this),
                    CitySelectedActivity.CITY_SELECTED_REQUEST_CODE);
        }
    };

    /**
     * Moves focus to the root container so whichever edit field had it fires its focus-lost
     * listener.
     */
    void clearFocus() {
        findViewById(R.id.main_container).requestFocus();
    }

    /**
     * Created lazily and shared: initData presets its wheels, labels() reads its selection, and
     * the house row shows it.
     */
    public HousePopWindow getPopWindow() {
        if (popWindow == null) {
            popWindow = new HousePopWindow(this);
            popWindow.setResultListener(onResultListener);
        }
        return popWindow;
    }

    /**
     * Called with the chosen structure text. The row turns green and the save button is
     * re-evaluated, since canSubmit checks this row's text.
     */
    HousePopWindow.OnResultListener onResultListener = new HousePopWindow.OnResultListener() {
        @Override
        public void onResult(String result) {
            houseStructure.setTextColor(ContextCompat.getColor(EditDiaryInfoActivity.this, R.color.light_green));
            houseStructure.setText(getString(R.string.input_result, result));
            checkInputSubmit();
        }
    };

    private void navigateToWriteDiary() {
        // A new diary goes straight to writing its first entry, using the id the server returned.
        // The remaining arguments are left at 0 and null.
        Intent intent = WriteDiaryActivity.getStartIntent(this,diaryId,0,null,null);
        startActivity(intent);
        finish();
    }

    public void navigateToMyDiary() {
        MyDiaryActivity.startMyDiaryActivity(this);
        finish();
    }

    public ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        return progressDialog;
    }

    public PromptToast getToast() {
        if (toast == null) {
            toast = new PromptToast(this);
        }
        return toast;
    }

    /**
     * Rejects any edit whose resulting text would not be a number with at most mDigitsBeforeZero
     * integer digits and mDigitsAfterZero decimals. A null argument falls back to 100.
     */
    static class DecimalDigitsInputFilter implements InputFilter {

        private static final int DIGITS_BEFORE_ZERO_DEFAULT = 100;
        private static final int DIGITS_AFTER_ZERO_DEFAULT = 100;

        private Pattern mPattern;
        private int mDigitsBeforeZero;
        private int mDigitsAfterZero;

        /**
         * decimal digits format
         *
         * @param digitsBeforeZero the number of integer digits
         * @param digitsAfterZero the number of decimal digits
         */
        public DecimalDigitsInputFilter(Integer digitsBeforeZero, Integer digitsAfterZero) {
            mDigitsBeforeZero = (digitsBeforeZero != null ? digitsBeforeZero : DIGITS_BEFORE_ZERO_DEFAULT);
            mDigitsAfterZero = (digitsAfterZero != null ? digitsAfterZero : DIGITS_AFTER_ZERO_DEFAULT);

            // The pattern allows an optional minus, the integer digits, and an optional dot with
            // decimals. Because of the "||" it also matches an empty string or a lone dot.
            mPattern = Pattern.compile("-?[0-9]{0," + mDigitsBeforeZero + "}+((\\.[0-9]{0," + mDigitsAfterZero + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String replacement = source.subSequence(start, end).toString();
            // Builds the text as it would read after this edit, splicing the replacement between
            // the untouched parts of dest.
            String newVal = dest.subSequence(0, dstart).toString()
                    + replacement
                    + dest.subSequence(dend, dest.length()).toString();
            Matcher matcher = mPattern.matcher(newVal);
            // Null accepts the edit. A rejected insertion returns "", so nothing is inserted. A
            // rejected deletion (empty source) returns the removed range, which puts it back. With
            // (4, 3), typing "5" after "12.34" gives "12.345" and is accepted, while a further "6"
            // gives "12.3456" and is rejected. A lone "." is always rejected.
            return newVal.substring(0).equals(".") || !matcher.matches() ? TextUtils.isEmpty(source) ? dest
                    .subSequence(dstart, dend) : "" : null;
        }
    }

    @Override
    public void setBanner(BannerBean banner) {
        // A null banner is ignored, so the view's visibility is left unchanged. Only a real banner
        // makes it visible and sets its image and click target.
        if (banner != null) {
            bannerClickListener.setBannerBean(banner);
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setImageUrl(banner.getBannerUrl());
        }

    }
}
