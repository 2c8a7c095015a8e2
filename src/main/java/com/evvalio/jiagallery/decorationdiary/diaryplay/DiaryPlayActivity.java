/*
 * Shows the pictures of one diary in a swipeable pager, one fragment per picture, with a
 * page-out-of-total title and a bottom bar for booking and quotes. The picture list arrives
 * through the static setDiaryList before launch, or from saved state after recreation. The diary
 * id, start page, favorite state and count, and designer come from intent extras. A favorite click
 * asks DiaryPlayPresenter to add or delete, and the bCollecting flag blocks further clicks until
 * the presenter reports back through collected, setbCollecting or setCollection. onResume
 * re-fetches the status whenever a user id exists.
 */
package com.evvalio.jiagallery.decorationdiary.diaryplay;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.domain.diary.IDiaryPlayPresenter;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.quote.QuoteActivity;
import com.evvalio.jiagallery.reservation.DesignReservationActivity;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.widget.BottomView;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.TypefaceDrawable;

import java.util.ArrayList;

public class DiaryPlayActivity extends AbsDiaryActivity implements IDiaryPlayPresenter.IDiaryPlayView
        , View.OnClickListener, BottomView.BottomViewListener {

    // Handed over by setDiaryList before the activity is started
    private static ArrayList<Picture> tempDiaryListData;
    /**
     * List the pager shows; initView reads its size for the title, so onCreate must have set it
     * from setDiaryList or from saved state.
     */
    private ArrayList<Picture> diary_list;
    private ViewPager mViewPager;
    /**
     * Last selected page; starts from the "position" extra and is sent as the index in page
     * tracking events.
     */
    private int currentPosition;
    private TextView mTitleTextView;
    View mTitleLayout;
    /**
     * Favorite state drawn by the collect icon; written by setCollection and collected.
     */
    private boolean isCollected;
    private LinearLayout collectContainer;
    private ImageView collectedIcon;
    private TextView collectedCount;
    private BottomView bottomView;
    /**
     * True while an add or delete favorite request is pending; onCollectClick ignores clicks while
     * it is set, and setCollection or setbCollecting(false) clears it.
     */
    private boolean bCollecting;
    /**
     * Count shown beside the icon; collected moves it by one locally, setCollection overwrites it
     * with the value it is given.
     */
    private int collected_count;
    private Drawable collectGreen, unCollectGreen;
    private Designer designer;
    private PromptToast promptToast;
    private ImageView shareIcon;
    private String diary_id;

    public View getBottomView() {
        return bottomView;
    }

    public View getTitleView() {
        return mTitleLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_diary_play);
        // Takes the list handed over by setDiaryList once and clears the static field, so the list
        // is held only by this instance. A recreated activity gets it back from its saved state.
        if (tempDiaryListData != null) {
            diary_list = tempDiaryListData;
            tempDiaryListData = null;
        } else if (savedInstanceState != null) {
            diary_list = savedInstanceState.getParcelableArrayList("diary_list");
        }
        // Without extras the page starts at 0, the count at 1 and the diary as not favorited.
        currentPosition = getIntent().getIntExtra("position", 0);
        diary_id = getIntent().getStringExtra("diary_id");
        collected_count = getIntent().getIntExtra("collected_count", 1);
        isCollected = getIntent().getBooleanExtra("is_collected", false);
        designer = getIntent().getParcelableExtra("designer");
        // Stored in the base class field iPresenter, which the click handlers cast to reach the
        // diary-play calls.
        iPresenter = new DiaryPlayPresenter(this);
        ColorStateList colorStateList = getResources().getColorStateList(R.color.icon_7cb342);

        float size = getResources().getDimension(R.dimen.text_size_24);
        // Both icons share the color list and size and differ only in glyph, so switching state
        // swaps drawables instead of retinting.
        collectGreen = new TypefaceDrawable(new TypefaceIcon(colorStateList,
                "\ue642", size));
        unCollectGreen = new TypefaceDrawable(new TypefaceIcon(colorStateList,
                "\ue641", size));
        // initView must run first, because initData uses the pager and collect views it looks up.
        initView();
        initData();
    }

    /**
     * Callers set this before starting the activity; onCreate takes and clears it, so a later
     * launch without a new call gets only what saved state holds.
     */
    public static void setDiaryList(ArrayList<Picture> diary_list) {
        tempDiaryListData = diary_list;
    }

    private void initData() {
        // The adapter is attached before setCurrentItem so the start page exists; false jumps
        // there without a scroll animation.
        mViewPager.setAdapter(new DiaryPagerAdapter(getSupportFragmentManager()));
        // Draws the icon from the launch extras before any status fetch returns, and clears
        // bCollecting.
        setCollection(isCollected(), collected_count);
        mViewPager.setCurrentItem(currentPosition, false);
    }


    private void initView() {
        bottomView = (BottomView) findViewById(R.id.customer_bottom_view);
        mTitleLayout = findViewById(R.id.title_bar);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        // Starts the title with 1 and the list size; onPageSelected rewrites it with position + 1
        // on each page change.
        mTitleTextView.setText(getString(R.string.case_page_indicator, 1, diary_list.size()));

        findViewById(R.id.ibtn_left).setOnClickListener(this);
        shareIcon = (ImageView) findViewById(R.id.ibtn_right);
        shareIcon.setOnClickListener(this);
        collectContainer = (LinearLayout) findViewById(R.id.ibtn_collect);
        collectContainer.setOnClickListener(this);
        collectedIcon = (ImageView) findViewById(R.id.iv_collect);
        collectedCount = (TextView) findViewById(R.id.tv_collect_count);

        mViewPager = (ViewPager) findViewById(R.id.vp_diary_play);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A position equal to the list size hides the bottom bar and keeps currentPosition
                // as it was; any other position records the page and shows the bar.
                if (position == diary_list.size()) {
                    bottomView.setVisibility(View.GONE);
                } else {
                    currentPosition = position;
                    bottomView.setVisibility(View.VISIBLE);
                }
                mTitleTextView.setText(getString(R.string.case_page_indicator, position + 1, diary_list.size()));
                // Logs each page change with the diary id and currentPosition as the index.
                track.trackUserAction("Read_Diary", ObjectInfo.create(
                        DiaryPlayActivity.this).putAction("看日记文章-分屏显示").putEntity("diary_picture").putObjectId(getDiaryId()).
                        putValue("index", String.valueOf(currentPosition)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        promptToast = new PromptToast(this);
        // With a designer the label depends on whether it is a registered designer; without one it
        // depends on whether the location manager includes the current city.
        if (designer != null) {
            bottomView.setBidButtonText(designer.isRegisterDesigner() ?
                    R.string.ask_for_design : R.string.order_free_design);
        } else {
            bottomView.setBidButtonText(JiaLocationManager.getInstance().
                    isIncludeCity(this) ? R.string.design_reservation :
                    R.string.order_free_design);
        }
        bottomView.setListener(this);
    }

    /**
     * Reuses one PromptToast, recreating it only if missing, and sets the text on it.
     */
    private void showSuccessToast(String text) {
        if (promptToast == null) {
            promptToast = new PromptToast(this);
        }
        promptToast.setText(text);
    }

    @Override
    public void onClick(View view) {
        // The base class handler runs first; then only the three ids owned by this screen are
        // routed and other ids fall through.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ibtn_left:
                onBackPressed();
                break;
            case R.id.ibtn_right:
                ((IDiaryPlayPresenter) iPresenter).share();
                break;
            case R.id.ibtn_collect:
                onCollectClick();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller whenever the screen is left through back or the left
        // title button.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the list because a recreated activity finds the static hand-off already cleared.
        outState.putParcelableArrayList("diary_list", diary_list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 100 re-reads the favorite status through the presenter.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    ((DiaryPlayPresenter) iPresenter).isCollection();
                    break;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes favorite status on every resume when a user id exists, so a change made while
        // away is shown.
        if (!TextUtils.isEmpty(getUserId_2())) {
            ((DiaryPlayPresenter) iPresenter).isCollection();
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
    public void setCollection(boolean isCollect, int count) {
        // Clearing bCollecting here lets the next collect click through; initData, the status
        // fetch and collected all end here.
        bCollecting = false;
        isCollected = isCollect;
        collected_count = count;
        setCollectedIconStatus(isCollected, collected_count);
    }


    private void setCollectedIconStatus(boolean isCollected, int collected_count) {
        collectedIcon.setImageDrawable(
                isCollected ? collectGreen : unCollectGreen
        );
        // Counts above 9999 show as "9999+", so 12000 shows "9999+" while 42 shows "42".
        collectedCount.setText(String.format("%s", collected_count > 9999 ? 9999 + "+" : collected_count));
    }

    @Override
    public void collected(boolean isCollected) {
        // Called after a successful add or delete: shows the toast, moves the count by one without
        // refetching (5 becomes 6 on add, 4 on delete), then redraws through setCollection, which
        // also clears bCollecting.
        this.isCollected = isCollected;
        if (isCollected) {
            showSuccessToast(getString(R.string.collect_success));
            collected_count++;
        } else {
            showSuccessToast(getString(R.string.uncollect_success));
            collected_count--;
        }

        setCollection(isCollected, collected_count);
    }

    @Override
    public void setbCollecting(boolean bCollecting) {
        this.bCollecting = bCollecting;
    }

    @Override
    public String getName() {
        return getString(R.string.decoration_diary_play_page);
    }

    @Override
    public String getPageId() {
        return getString(R.string.decoration_diary_detail_page_id);
    }

    /**
     * With a designer, booking targets that designer's user id with source type 3, and a
     * registered designer also passes the button's current label as the title; otherwise a fill-in
     * form opens with source type 4.
     */
    @Override
    public void onBidClick() {
        Intent nextIntent;
        if (designer != null) {
            nextIntent = DesignReservationActivity.
                    getStartIntentFromDiary(DiaryPlayActivity.this, designer.getUserId(), diary_id);
            nextIntent.putExtra("source_from_type", 3);
            if (designer.isRegisterDesigner()) {
                nextIntent.putExtra("extra_title", bottomView.getBidButtonText().toString());
            }
        } else {
            nextIntent = ReservationFillInActivity.getStartIntentFromDiary(DiaryPlayActivity.this, diary_id);
            nextIntent.putExtra("source_from_type", 4);
        }
        startActivity(nextIntent);
    }

    @Override
    public void onQuoteClick() {
        // Opens the quote screen tagged with this diary id and source type 12.
        Intent intent = QuoteActivity.getStartIntent(
                DiaryPlayActivity.this);
        intent.putExtra("source_entity_id", diary_id);
        intent.putExtra("source_from_type", 12);
        startActivity(intent);
    }

    private void onCollectClick() {
        // A request is sent only when none is pending; the tracking branch reads isCollected after
        // the presenter call and logs the opposite as is_favorite.
        if (!bCollecting) {
            ((IDiaryPlayPresenter) iPresenter).collect();
            if (isCollected()) {
                track.trackUserAction("Favorite_Diary", ObjectInfo.create(this).
                        putAction("取消收藏日记").putObjectId(diary_id).putValue("is_favorite", false));
            } else {
                track.trackUserAction("Favorite_Diary", ObjectInfo.create(this).
                        putAction("收藏日记").putObjectId(diary_id).putValue("is_favorite", true));
            }
        }
    }

    /**
     * FragmentStatePagerAdapter keeps saved state for pages away from the current one rather than
     * every fragment, creating one DiaryImageFragment per picture on demand.
     */
    private class DiaryPagerAdapter extends FragmentStatePagerAdapter {

        public DiaryPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            return DiaryImageFragment.newInstance(diary_list.get(position));
        }

        @Override
        public int getCount() {
            return diary_list.size();
        }
    }

}
