/*
 * Shows one community's details for a diary and lets the user favourite that diary. getIntent
 * packs the Diary's community, id, favourite count, cover url and title into extras, and onCreate
 * reads them back. The screen has a header of labelled info rows and a list of house structures;
 * tapping a row opens HouseDetailActivity with the extras forwarded. Favouriting runs from this
 * view to CommunityDetailPresenter, then CommunityDetailInteractor and the network, and comes back
 * through the presenter into setCollection or collected. Those two update isCollected,
 * collected_count and the counter label, while bCollecting blocks a second tap during a request.
 */
package com.evvalio.jiagallery.decorationdiary.communitydetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selsavex.android.data.entity.diary.Community;
import com.selsavex.android.data.entity.diary.Diary;
import com.selsavex.android.data.entity.diary.HouseStructure;
import com.selsavex.android.domain.diary.ICommunityDetailPresenter;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.AdapterBase;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryActivity;
import com.evvalio.jiagallery.decorationdiary.housedetail.HouseDetailActivity;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Acts as the presenter's view: the presenter reads the user id, diary id and favourite state from
 * it and pushes results back through setCollection, collected and setbCollecting.
 */
public class CommunityDetailActivity extends AbsDiaryActivity implements ICommunityDetailPresenter.ICommunityDetailView,
        View.OnClickListener {
    /**
     * Extra keys used both by getIntent and by the intent forwarded to the house detail screen.
     */
    static final String COMMUNITY_KEY = "community";
    static final String COLLECTED_COUNT_KEY = "collected_count";
    private ListView mListView;
    private View header;
    private TextView headerTextView;
    private TextView mCommunityNameTextView;
    private TextView mCollectionTextView;
    private LinearLayout mCommnuityInfoLinearLayout;
    private PromptToast promptToast;
    /**
     * Read from the launching intent and used without null checks in header setup, list setup and
     * item clicks, so the launching intent must carry a non-null community.
     */
    private Community community;
    private HouseDetailAdapter mHouseDetailAdapter;
    private String diary_id;
    /**
     * Local favourite count; it starts from the intent extra, is replaced by the server count in
     * setCollection and moves by one in collected.
     */
    private int collected_count;
    /**
     * Favourite state as last reported back from the presenter; false until the first status check
     * or toggle returns.
     */
    private boolean isCollected;
    /**
     * True from the moment the presenter starts a favourite or unfavourite request until
     * setCollection runs or a failure callback clears it.
     */
    private boolean bCollecting;


    /**
     * Builds the launch intent; the diary's image must be non-null because its url is read
     * unconditionally. cover_url and diary_title are not read by this class but travel on to the
     * house detail screen through putExtras.
     */
    public static Intent getIntent(Context context, Diary diary) {
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra(COMMUNITY_KEY, diary.getCommunity());
        // The id is stored as a String, matching getStringExtra in onCreate.
        intent.putExtra("diary_id", String.valueOf(diary.getId()));
        intent.putExtra(COLLECTED_COUNT_KEY, diary.getCollectionCount());
        intent.putExtra("cover_url", diary.getImage().getUrl());
        intent.putExtra("diary_title", diary.getTitle());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_community_detail);
        // Created before the views are set up so onResume and the click handlers always find a
        // presenter.
        iPresenter = new CommunityDetailPresenter(this);
        Intent intent = getIntent();
        community = intent.getParcelableExtra(COMMUNITY_KEY);
        diary_id = intent.getStringExtra("diary_id");
        // Falls back to 0 when the extra is missing.
        collected_count = intent.getIntExtra(COLLECTED_COUNT_KEY, 0);
        initView();
    }

    private void initView() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        findViewById(R.id.ibtn_right).setOnClickListener(this);
        mCollectionTextView = (TextView) findViewById(R.id.tv_collect);
        // Counts above 9999 are capped: 12000 shows "9999+", while 9999 shows "9999".
        mCollectionTextView.setText(String.format("%s", collected_count > 9999 ? "9999+" : collected_count));
        mCollectionTextView.setOnClickListener(this);


        promptToast = new PromptToast(this);

        mListView = (ListView) findViewById(R.id.lv_community);
        initListView();
    }

    /**
     * Reuses one PromptToast, recreating it only if it is null, and only sets its text.
     */
    private void showSuccessToast(String str) {
        if (null == promptToast) {
            promptToast = new PromptToast(this);
        }
        promptToast.setText(str);
    }

    private void initListView() {
        initHeader();
        // The header is added before setListViewData sets the adapter, because older Android
        // versions reject addHeaderView after setAdapter.
        mListView.addHeaderView(header);
        setListViewData();
        mListView.setOnItemClickListener(itemClickListener);
    }

    private void initHeader() {
        header = View.inflate(this, R.layout.header_community_detail, null);
        // Stays hidden unless setHeaderData finds a non-empty community name.
        header.setVisibility(View.GONE);
        headerTextView = (TextView) header.findViewById(R.id.tv_unit_type);
        mCommunityNameTextView = (TextView) header.findViewById(R.id.tv_community_name);
        mCommnuityInfoLinearLayout = (LinearLayout) header.findViewById(R.id.ll_community_info);

        setHeaderData();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position 0 is the list header
            if (position > 0) {
                Intent intent = new Intent(view.getContext(), HouseDetailActivity.class);
                // All launch extras are copied first, then diary_id and the favourite count are
                // overwritten with the current values so the next screen sees any change made
                // here.
                intent.putExtras(getIntent().getExtras());
                // With a header present, parent.getAdapter() is the header-wrapping adapter, so
                // getItem(position) skips the header: position 1 yields the first HouseStructure.
                intent.putExtra("houseDetail", (Parcelable) parent.getAdapter().getItem(position));
                intent.putExtra("diary_id", diary_id);
                intent.putExtra(COLLECTED_COUNT_KEY, collected_count);
                intent.putExtra("community_name", community.getName());
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Status is fetched only for a logged-in user, and on every resume, so coming back from
        // another screen refreshes the icon and count.
        if (!TextUtils.isEmpty(getUserId_2())) {
            ((ICommunityDetailPresenter) iPresenter).isCollection();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 100 triggers a fresh status check.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 100:
                    ((CommunityDetailPresenter) iPresenter).isCollection();
                    break;
            }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.ibtn_right:
                ((ICommunityDetailPresenter) iPresenter).share();
                break;
            case R.id.tv_collect:
                // Taps are ignored while a favourite request is pending.
                if (!bCollecting) {
                    ((CommunityDetailPresenter) iPresenter).collect();
                    // collect() only starts an asynchronous request, so isCollected() still holds
                    // the state from before the toggle: true means this tap unfavourites.
                    if (isCollected()) {
                        track.trackUserAction("Favorite_Diary", ObjectInfo.create(this).
                                putAction("取消收藏日记").putObjectId(diary_id).putValue("is_favorite", false));
                    } else {
                        track.trackUserAction("Favorite_Diary", ObjectInfo.create(this).
                                putAction("收藏日记").putObjectId(diary_id).putValue("is_favorite", true));
                    }
                }
                break;
        }
    }

    @Override
    public String getCommunityId() {
        return community.getId();
    }

    /**
     * Adds one labelled row per non-empty field, in a fixed order, to the info layout; a missing
     * field produces no row.
     */
    private void setHeaderData() {
        if (!TextUtils.isEmpty(community.getName()))
            header.setVisibility(View.VISIBLE);
        // The name is set even when empty; only the header's visibility depends on it.
        mCommunityNameTextView.setText(community.getName());
        // The area row appears only when the area is non-empty; city and name are added with null
        // checks, so city "A", area "B", name "C" give "区域：A B C".
        if (!TextUtils.isEmpty(community.getArea())) {
            addCommunityInfoView("区域：" + (null == community.getCity() ? "" : community.getCity())
                    + (null == community.getArea() ? "" : " " + community.getArea())
                    + (null == community.getName() ? "" : " " + community.getName()));
        }

        if (!TextUtils.isEmpty(community.getBuildingCategory())) {
            addCommunityInfoView("建筑类别：" + community.getBuildingCategory());
        }

        if (!TextUtils.isEmpty(community.getPropertyType())) {   //获取物业类型
            addCommunityInfoView("物业类型：" + community.getPropertyType());
        }

        if (!TextUtils.isEmpty(community.getBuildingsYear())) {
            addCommunityInfoView("建筑年代：" + community.getBuildingsYear());
        }

        if (!TextUtils.isEmpty(community.getPropertyDescription())) {
            addCommunityInfoView("产权描述：" + community.getPropertyDescription());
        }

        if (!TextUtils.isEmpty(community.getPropertyCompany())) {
            addCommunityInfoView("物业公司：" + community.getPropertyCompany());
        }

        if (!TextUtils.isEmpty(community.getPropertyFee())) {
            addCommunityInfoView("物业费：¥" + community.getPropertyFee() + "/㎡*月");
        }

        // A greening rate of 0 is treated as absent; "#.#" keeps at most one decimal, so 35.0
        // shows "35%" and 12.34 shows "12.3%".
        if (community.getGreeningRate() != 0) {
            addCommunityInfoView("绿化率：" + new DecimalFormat("#.#").format(community.getGreeningRate()) + "%");
        }

        if (!TextUtils.isEmpty(community.getAreaRatio())) {
            addCommunityInfoView("容积率：" + community.getAreaRatio());
        }

        if (!TextUtils.isEmpty(community.getParkingSpace())) {
            addCommunityInfoView("停车位：" + community.getParkingSpace());
        }


        ArrayList<HouseStructure> houseStructures = community.getHouseStructures();
        // With three structures the title is the community name followed by "户型图 [3套]"; with a
        // null or empty list the title is hidden.
        if (houseStructures != null && houseStructures.size() > 0) {
            headerTextView.setText(community.getName() + "户型图 [" + community.getHouseStructures().size() + "套]");
        } else {
            headerTextView.setVisibility(View.GONE);
        }
    }

    public void setListViewData() {
        // A fresh adapter gets the community's house structures; the header added earlier keeps
        // list position 0.
        mHouseDetailAdapter = new HouseDetailAdapter(this);
        mHouseDetailAdapter.setList(community.getHouseStructures());
        mListView.setAdapter(mHouseDetailAdapter);
    }

    /**
     * Static, so it keeps no reference to the activity beyond the context handed to AdapterBase.
     */
    private static class HouseDetailAdapter extends AdapterBase<HouseStructure> {
        protected HouseDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HouseStructure houseDetail = list.get(position);
            ViewHolder mViewHolder;
            // Row recycling: a row is inflated and tagged with a new ViewHolder only when no
            // convertView is offered; otherwise the stored holder is reused.
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.item_community_detail, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            mViewHolder.mUnitTextView.setText(houseDetail.getType());   //户型
            // Captured as final so the image callback can resize the drawee of this row.
            final JiaSimpleDraweeView view = mViewHolder.mCoverImageView;
            mViewHolder.mCoverImageView.setImageUrl(houseDetail.getCoverUrl(), null, new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    // Once the image loads, the drawee takes its aspect ratio, so an 800×600 image
                    // gives 1.333; a zero height is skipped to avoid an infinite ratio.
                    if (imageInfo != null && imageInfo.getHeight() != 0) {
                        view.setAspectRatio(1f * imageInfo.getWidth() / imageInfo.getHeight());
                    }
                }
            });
            return convertView;
        }
    }

    @Override
    public String getDiaryId() {
        return diary_id;
    }

    @Override
    public boolean isCollected() {
        return isCollected;
    }

    @Override
    public void setCollection(boolean isCollected, int collectedCount) {
        // This is the one place that renders the favourite state: it clears bCollecting, stores
        // the state and count, swaps the icon and redraws the capped count.
        bCollecting = false;
        this.isCollected = isCollected;
        collected_count = collectedCount;
        Drawable left;
        if (isCollected) {
            left = getResources().getDrawable(R.drawable.icon_collected);
        } else {
            left = getResources().getDrawable(R.drawable.icon_uncollected);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so these are set to its
        // intrinsic size first; without them the icon would have zero size.
        if (left != null)
            left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        mCollectionTextView.setCompoundDrawables(left, null, null, null);
        mCollectionTextView.setText(String.format("%s", collected_count > 9999 ? "9999+" : collected_count));
    }

    @Override
    public void collected(boolean isCollected) {
        this.isCollected = isCollected;
        if (isCollected) {
            showSuccessToast(getString(R.string.collect_success));
            collected_count++;
            mCollectionTextView.setText(String.format("%s", collected_count > 9999 ? "9999+" : collected_count));
        } else {
            showSuccessToast(getString(R.string.uncollect_success));
            // The text set here is replaced by setCollection right after.
            collected_count--;
            mCollectionTextView.setText(String.format("%s", collected_count));
        }
        setCollection(isCollected, collected_count);
    }

    @Override
    public void setbCollecting(boolean bCollecting) {
        // The presenter sets this to true when a request starts and to false when it fails.
        this.bCollecting = bCollecting;
    }

    /**
     * Inflates one info row and appends it, so rows appear in the order setHeaderData calls this.
     */
    private void addCommunityInfoView(String text) {
        View view = View.inflate(this, R.layout.text_community_info, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_community_info);
        textView.setText(text);
        mCommnuityInfoLinearLayout.addView(view);
    }

    /**
     * Holds the two views of a list row so getView avoids repeated findViewById lookups.
     */
    static class ViewHolder {
        JiaSimpleDraweeView mCoverImageView;
        TextView mUnitTextView;

        public ViewHolder(View convertView) {
            mUnitTextView = (TextView) convertView.findViewById(R.id.tv_unit);
            mCoverImageView = (JiaSimpleDraweeView) convertView.findViewById(R.id.iv_unit);
        }
    }

    /**
     * The page name and id both come from string resources.
     */
    @Override
    public String getName() {
        return getString(R.string.community_page);
    }

    @NonNull
    @Override
    public String getPageId() {
        return getString(R.string.community_page_id);
    }
}
