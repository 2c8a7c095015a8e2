/*
 * Shows the sectioned city list for choosing a single city and returns its name as the activity
 * result. Cities come from local storage, and when the caller sets a boolean extra, one more entry
 * is inserted at index 1. Rows with city_type 1 are pinned group headers. Typing in the search box
 * scrolls to the first city whose pinyin or name matches a loose pattern and shows it in green.
 * Side-bar letters scroll the list by group. Tapping a city row finishes with that name, while the
 * title-bar button finishes without setting a result, which leaves the platform's default
 * cancelled result.
 */
package com.evvalio.jiagallery.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.android.guide.Guide;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.model.City;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.widget.SideBar;
import com.evvalio.jiagallery.widget.pull.PinnedSectionListView;
import com.evvalio.jiagallery.widget.pull.PullToRefreshPinnedSectionListView;

import java.util.ArrayList;

public class CitySelectedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * setBack puts the chosen name under this key and under "databack".
     */
    public static final String EXTRA_CITY = "city";
    public static final int CITY_SELECTED_REQUEST_CODE = 3000;
    private PinnedSectionListView mPinnedSectionListView;
    private ArrayList<City> cityList = new ArrayList<>();
    private SimpleAdapter mCitySimpleAdapter;
    /**
     * Index in cityList of the row to show in green; -1 means none. Set by doSearch and reset when
     * the search box is cleared.
     */
    private int selectedPosition = -1;

    /**
     * Builds an explicit intent for this activity, with no extras.
     */
    public static Intent getStartPageIntent(Context context) {
        Intent itt = new Intent(context, CitySelectedActivity.class);
        return itt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ac_city_selected);
        setupViews();
        Guide.onPageStart(this, getString(R.string.city_selected));
    }

    @NonNull
    @Override
    public String getPageId() {
        return "CitySelectedPage";
    }

    private void setupViews() {
        findViewById(R.id.alert_window).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.city_selected);
        View ibtn = findViewById(R.id.ibtn_left);
        ibtn.setOnClickListener(this);
        PullToRefreshPinnedSectionListView mPullToRefreshPinnedSectionListView = (PullToRefreshPinnedSectionListView)
                findViewById(R.id.pull_to_refresh_lv);
        mPullToRefreshPinnedSectionListView.setRefreshEnable(false);
        mPullToRefreshPinnedSectionListView.setLoadMoreEnable(false);
        mPinnedSectionListView = mPullToRefreshPinnedSectionListView.getRefreshableView();

        initLocalData();
        initSortBar();
        initsearchView();
        mCitySimpleAdapter = new SimpleAdapter();
        mPinnedSectionListView.setAdapter(mCitySimpleAdapter);

    }

    private void initSortBar() {

        SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
        TextView dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                getPositionForFastSelected(s);
            }
        });
    }

    private void initLocalData() {
        ArrayList<City> cityLocal = FileUtils.readCityList(getApplicationContext());
        if (cityLocal != null && cityLocal.size() > 0) {
            cityList.addAll(cityLocal);
            // The extra entry is built in code rather than read from storage and goes in at index
            // 1, just after the first stored row.
            if (getIntent().getBooleanExtra("isDesignCaseFilter", false)) {
                //增加全国选项
                City city = new City();
                city.city_name = "全国";
                city.city_pinyin = "quanguo";
                city.city_group = "热门";
                cityList.add(1, city);
            }
        }
    }

    private void initsearchView() {
        EditText et = (EditText) findViewById(R.id.et_search);
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {

                    // Unlike the multi-select screen, case is folded later in doSearch, after the
                    // pattern is built.
                    String reg = getReg(s.toString());

                    doSearch(reg);
                } else {
                    mPinnedSectionListView.setSelection(0);
                    selectedPosition = -1;
                    mCitySimpleAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Same wildcard idea as the multi-select screen, but characters are escaped by hand: letters
     * and digits go in as they are, anything else gets a backslash. Input "b j" gives \w*b\w*\
     * \w*j\w*.
     */
    private String getReg(String s) {
        int length = s.length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char c = s.charAt(i);
            sb.append("\\w*");
            if (!Character.isLetterOrDigit(c)) {
                sb.append('\\');
            }
            sb.append(c);
        }
        sb.append("\\w*");
        return sb.toString();
    }

    @SuppressLint("DefaultLocale")
    private void doSearch(String search) {
        // Lowercasing the whole pattern leaves the \w wildcards unchanged and makes typed capitals
        // match lowercase pinyin.
        search = search.toLowerCase();
        int position = -1;
        for (int i = 0; i < cityList.size(); i++) {
            City mCityData = cityList.get(i);
            if (mCityData.city_type != 1) {

                if (mCityData.city_pinyin.matches(search)
                        || mCityData.city_name.matches(search)) {
                    position = i;
                    break;
                }
            }
        }
        // Stored even when it is -1, so a search with no match also removes the previous
        // highlight.
        selectedPosition = position;
        mCitySimpleAdapter.notifyDataSetChanged();
        if (position != -1) {
            mPinnedSectionListView.setSelection(position);
        }
    }

    private void getPositionForFastSelected(String groupName) {
        int position = -1;
        for (int i = 0; i < cityList.size(); i++) {
            if (groupName.equals(cityList.get(i).city_pinyin)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            // Positions the list one row past the first row whose pinyin equals the touched
            // letter.
            mPinnedSectionListView.setSelection(position + 1);
        }

    }

    /**
     * Called only from a row tap; the same name is stored under two keys.
     */
    private void setBack(String back) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CITY, back);
        intent.putExtra("databack", back);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            default:
                break;
        }

    }

    private static class ViewHolder {
        TextView tvGroup;
        TextView tvCityName;
    }

    private class SimpleAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter,
            View.OnClickListener {

        @Override
        public int getCount() {
            return cityList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            City mCityData = cityList.get(position);
            ViewHolder mViewHolder;
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(CitySelectedActivity.this).inflate(R.layout.city_selected_list_item,
                        null);
                mViewHolder.tvGroup = (TextView) convertView.findViewById(R.id.tv_group);
                mViewHolder.tvCityName = (TextView) convertView.findViewById(R.id.tv_city_name);
                // The listener is attached once, when the row view is created; onClick finds the
                // row's current position through the tag set on each bind.
                convertView.setOnClickListener(this);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            if (mCityData.city_type == 1) {
                mViewHolder.tvGroup.setVisibility(View.VISIBLE);
                mViewHolder.tvCityName.setVisibility(View.GONE);
                mViewHolder.tvGroup.setText(mCityData.city_group);
            } else {
                mViewHolder.tvGroup.setVisibility(View.GONE);
                mViewHolder.tvCityName.setVisibility(View.VISIBLE);
                mViewHolder.tvCityName.setText(mCityData.city_name);
            }
            // The highlight is set on every bind, so a recycled view does not keep the green from
            // another row.
            if (position == selectedPosition) {
                mViewHolder.tvCityName.setTextColor(res.getColor(R.color.light_green));
            } else {
                mViewHolder.tvCityName.setTextColor(Color.BLACK);
            }
            // The position goes on the header text view even for city rows, because onClick reads
            // it from there.
            mViewHolder.tvGroup.setTag(position);
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {

            return viewType == 1;
        }

        @Override
        public int getItemViewType(int position) {

            return cityList.get(position).city_type;
        }

        @Override
        public void onClick(View v) {
            ViewHolder mViewHolder = (ViewHolder) v.getTag();
            // Row 0 and any row whose city_id is null give no result, so tapping them does
            // nothing.
            int position = (Integer) mViewHolder.tvGroup.getTag();
            if (position != 0) {
                if (cityList.get(position).city_id != null) {
                    setBack(cityList.get(position).city_name);
                }
            }
        }

    }
}
