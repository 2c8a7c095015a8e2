/*
 * Lets the user tick up to ten cities in a sectioned list and returns their names joined into one
 * string. Rows are read from local storage into cityList, where entries with city_type 1 are
 * pinned group headers. Cities named in the incoming comma-separated extra are checked and copied
 * into selectedList. The list adapter and the grid of chosen cities both read these two lists and
 * share the same City objects, so flipping isChecked through one is seen by the other after a
 * refresh. Search text and side-bar letters only scroll the list and never filter it. Leaving by
 * the back key or the title-bar button sends the result.
 */
package com.evvalio.jiagallery.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavex.android.guide.Guide;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.model.City;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.GridLayoutManager;
import com.evvalio.jiagallery.widget.SideBar;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.pull.PinnedSectionListView;
import com.evvalio.jiagallery.widget.pull.PullToRefreshPinnedSectionListView;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class CityChangedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One key serves both directions: incoming it holds names split on commas, outgoing it holds
     * the names built in setBack.
     */
    public static final String TAG_ITEM_CITIES = "cities";
    private static final int GRID_SPAN_COUNT = 4;
    /**
     * The cap is enforced only in SimpleAdapter.onClick; restoring names from the intent in
     * initLocalData does not check it.
     */
    private static final int MAX_CITY_COUNT = 10;
    private PinnedSectionListView mPinnedSectionListView;
    /**
     * Set by any tap in either adapter; setBack attaches the names only when this is true and at
     * least one city is selected.
     */
    private boolean hasChanged;
    private ArrayList<City> cityList = new ArrayList<>();
    private String selectCities;
    /**
     * Holds the same City instances as cityList, in the order they were picked, so clearing
     * isChecked on an entry here also unchecks its row in the list.
     */
    private ArrayList<City> selectedList;
    private RecyclerView mRecyclerView;
    private SimpleAdapter mCitySimpleAdapter;
    private SelectedCityAdapter cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ac_city_selected);
        selectCities = getIntent().getStringExtra(TAG_ITEM_CITIES);
        // Must exist before setupViews, because initLocalData fills it during setup.
        selectedList = new ArrayList<>();
        setupViews();
        Guide.onPageStart(this, getString(R.string.city_selected));
    }

    @NonNull
    @Override
    public String getPageId() {
        return "CitySelectedPage";
    }

    private void setupViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.city_selected);
        View ibtn = findViewById(R.id.ibtn_left);
        ibtn.setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(R.id.alert_window).findViewById(R.id.icon);
        imageView.setImageDrawable(
                new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.icon_007fd7),
                        "\ue612", getResources().getDimension(R.dimen.text_size_24))));
        PullToRefreshPinnedSectionListView mPullToRefreshPinnedSectionListView = (PullToRefreshPinnedSectionListView)
                findViewById(R.id.pull_to_refresh_lv);
        mPullToRefreshPinnedSectionListView.setRefreshEnable(false);
        mPullToRefreshPinnedSectionListView.setLoadMoreEnable(false);
        mPinnedSectionListView = mPullToRefreshPinnedSectionListView.getRefreshableView();

        // The grid is set up before initLocalData, since restoring selections calls
        // refreshSelectedCities, which reads mRecyclerView.
        initRecyclerView();

        initLocalData();
        initSortBar();
        initsearchView();
        // The list adapter is attached only after cityList is filled, so its first layout already
        // shows the loaded rows and their checked state.
        mCitySimpleAdapter = new SimpleAdapter();
        mPinnedSectionListView.setAdapter(mCitySimpleAdapter);

    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Chosen cities appear four per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, GRID_SPAN_COUNT));
    }

    private void initSortBar() {

        SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
        TextView dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        // Each letter touched on the side bar scrolls the list through getPositionForFastSelected.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                getPositionForFastSelected(s);
            }
        });
    }

    private void initLocalData() {
        // When nothing is stored, the list stays empty and no incoming names are restored.
        ArrayList<City> cityLocal = FileUtils.readCityList(getApplicationContext());
        if (cityLocal != null && cityLocal.size() > 0) {
            cityList.addAll(cityLocal);
            if (!Util.isEmpty(selectCities)) {
                //先恢复选中的情况，包括选中列表和省市列表
                if (selectCities.split(",").length > 0) {
                    // For example "A,B" checks the first row named A and the first named B, adding
                    // them to selectedList in that order; names with no matching row are ignored.
                    for (String cityName : selectCities.split(",")) {
                        for (City city : cityList) {
                            if (cityName.equals(city.city_name)) {
                                city.isChecked = true;
                                selectedList.add(city);
                                break;
                            }
                        }
                    }
                    refreshSelectedCities();
                }
            }
        }
    }

    private void refreshSelectedCities() {
        // The grid is hidden whenever nothing is selected and shown again as soon as one city is
        // added.
        mRecyclerView.setVisibility(selectedList.size() > 0 ? View.VISIBLE : View.GONE);
        // The adapter is created once and bound to selectedList; later calls only tell it the list
        // changed.
        if (cityAdapter == null) {
            cityAdapter = new SelectedCityAdapter(this);
            cityAdapter.setList(selectedList);
            mRecyclerView.setAdapter(cityAdapter);
        }
        cityAdapter.notifyDataSetChanged();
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
                // Clearing the box jumps back to the top of the list.
                if (s.length() > 0) {

                    // The text is lowercased before the pattern is built, so upper-case input can
                    // still match lowercase pinyin.
                    String reg = getReg(s.toString().toLowerCase());

                    doSearch(reg);
                } else {
                    mPinnedSectionListView.setSelection(0);
                    mCitySimpleAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Puts a word-character wildcard around and between the quoted input characters, so the
     * letters must appear in order with gaps allowed. Input "bj" gives \w*\Qb\E\w*\Qj\E\w*, which
     * matches a pinyin such as "beijing".
     */
    private String getReg(String s) {
        int length = s.length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append("\\w*").append(Pattern.quote(String.valueOf(s.charAt(i))));
        }
        sb.append("\\w*");
        return sb.toString();
    }

    @SuppressLint("DefaultLocale")
    private void doSearch(String search) {
        // Scrolls to the first non-header row whose pinyin or name fully matches the pattern; when
        // nothing matches, the scroll position is left as it was.
        int position = -1;
        for (int i = 0; i < cityList.size(); i++) {
            City mCityData = cityList.get(i);
            // Header rows have no city to match and are skipped.
            if (mCityData.city_type != 1) {

                // String.matches must cover the whole string, which is why the pattern starts and
                // ends with \w*.
                if (mCityData.city_pinyin.matches(search)
                        || mCityData.city_name.matches(search)) {
                    position = i;
                    break;
                }
            }
        }
        mCitySimpleAdapter.notifyDataSetChanged();
        if (position != -1) {
            mPinnedSectionListView.setSelection(position);
        }
    }

    /**
     * Finds the first row whose pinyin equals the touched letter exactly and positions the list
     * one row past it; with no match the list does not move.
     */
    private void getPositionForFastSelected(String groupName) {
        int position = -1;
        for (int i = 0; i < cityList.size(); i++) {
            if (groupName.equals(cityList.get(i).city_pinyin)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            mPinnedSectionListView.setSelection(position + 1);
        }

    }

    private void setBack() {
        Intent intent = new Intent();
        // With no change, or with every city removed, the result intent carries no names.
        if (hasChanged && selectedList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (City city : selectedList) {
                builder.append(city.city_name);
                builder.append("、");
            }
            // Each name is followed by the separator, so the last character is dropped: selections
            // A and B give "A、B".
            intent.putExtra(TAG_ITEM_CITIES, builder.substring(0, builder.length() - 1));

        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        setBack();
        // setBack has already set the result and called finish before the default back handling
        // runs.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                setBack();
                break;
            default:
                break;
        }

    }

    /**
     * Holds the header text and check box of one recycled list row.
     */
    private static class ViewHolder {
        TextView tvGroup;
        CheckBox cbCityName;
    }

    /**
     * Holds the name label of one tile in the chosen-cities grid.
     */
    private static class CityViewHolder extends RecyclerView.ViewHolder {

        public TextView cityText;

        public CityViewHolder(View itemView) {
            super(itemView);
            this.cityText = (TextView) itemView.findViewById(R.id.cityText);
        }
    }

    /**
     * Binds cityList to the pinned-section list and toggles a city when its check box is tapped;
     * rows are looked up by position, not through getItem.
     */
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
                convertView = LayoutInflater.from(CityChangedActivity.this).inflate(R.layout.city_changed_list_item,
                        null);
                mViewHolder.tvGroup = (TextView) convertView.findViewById(R.id.tv_group);
                mViewHolder.cbCityName = (CheckBox) convertView.findViewById(R.id.cb_name);

                // Below API 17 the check box gets extra left padding; from API 17 on its left
                // padding is zero.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
                    mViewHolder.cbCityName.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_30),
                            getResources().getDimensionPixelSize(R.dimen.padding_10),
                            getResources().getDimensionPixelSize(R.dimen.padding_10),
                            getResources().getDimensionPixelSize(R.dimen.padding_10));
                else
                    mViewHolder
                            .cbCityName.setPadding(0, getResources()
                            .getDimensionPixelSize(R.dimen.padding_10),
                            getResources().getDimensionPixelSize(
                                    R.dimen.padding_10), getResources()
                                    .getDimensionPixelSize(R.dimen.padding_10));
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            if (mCityData.city_type == 1) {
                mViewHolder.tvGroup.setVisibility(View.VISIBLE);
                mViewHolder.cbCityName.setVisibility(View.GONE);
                mViewHolder.tvGroup.setText(mCityData.city_group);
            } else {
                mViewHolder.tvGroup.setVisibility(View.GONE);
                mViewHolder.cbCityName.setVisibility(View.VISIBLE);
                mViewHolder.cbCityName.setText(mCityData.city_name);
            }
            // The position tag and listener are reset on every bind because recycled views may
            // show a different row.
            mViewHolder.cbCityName.setTag(position);
            mViewHolder.cbCityName.setOnClickListener(this);
            // The checked state always comes from the model, so a recycled row never keeps a stale
            // tick.
            mViewHolder.cbCityName.setChecked(mCityData.isChecked);
            mViewHolder.tvGroup.setTag(position);
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types means every city_type must be 0 or 1, since ListView expects
            // getItemViewType to return a value below this count.
            return 2;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {

            // Only header rows (type 1) stick to the top while scrolling.
            return viewType == 1;
        }

        @Override
        public int getItemViewType(int position) {

            return cityList.get(position).city_type;
        }

        @Override
        public void onClick(View v) {

            hasChanged = true;

            int position = (Integer) v.getTag();
            // Below the cap any row flips; at the cap only an already checked row may flip, to
            // unchecked. With ten selected, tapping an unchecked city leaves it unchecked, adds
            // nothing, and the refresh below clears the tick the check box drew itself.
            if (selectedList.size() < MAX_CITY_COUNT
                    || (selectedList.size() == MAX_CITY_COUNT && cityList.get(position).isChecked)) {
                cityList.get(position).isChecked = !cityList.get(position).isChecked;
            }
            // selectedList is updated from the new isChecked value; the contains checks keep a
            // city from being added twice or removed when absent.
            if (cityList.get(position).isChecked) {
                if (selectedList.size() < MAX_CITY_COUNT && !selectedList.contains(cityList.get(position))) {
                    selectedList.add(cityList.get(position));
                    refreshSelectedCities();
                }
            } else {
                if (selectedList.size() <= MAX_CITY_COUNT && selectedList.contains(cityList.get(position))) {
                    selectedList.remove(cityList.get(position));
                    refreshSelectedCities();
                }

            }
            // Redraws every row so each check box again matches isChecked.
            notifyDataSetChanged();
        }

    }

    /**
     * Shows the chosen cities as tiles; tapping a tile removes that city from the selection.
     */
    private class SelectedCityAdapter extends BaseRecyclerAdapter<City, CityViewHolder> {

        public SelectedCityAdapter(Context context) {
            super(context);
        }

        @Override
        public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final CityViewHolder viewHolder = new CityViewHolder(LayoutInflater.from(CityChangedActivity.this)
                    .inflate(R.layout.city_changed_item, parent, false));
            viewHolder.cityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hasChanged = true;
                    // The adapter position is read before the removal, so the same index is
                    // unchecked and then removed; unchecking the shared City also clears its tick
                    // in the list.
                    selectedList.get(viewHolder.getAdapterPosition()).isChecked = false;
                    selectedList.remove(viewHolder.getAdapterPosition());
                    notifyItemRemoved(viewHolder.getLayoutPosition());
                    // The list is redrawn so the city removed here loses its tick.
                    mCitySimpleAdapter.notifyDataSetChanged();
                    mRecyclerView.requestLayout();
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CityViewHolder holder, int position) {
            // Reads selectedList directly, the same list the click handler removes from.
            City city = selectedList.get(position);
            holder.cityText.setText(city.city_name);
        }
    }
}
