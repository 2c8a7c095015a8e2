/*
 * Shows one decoration diary as a vertical RecyclerView of entries, with a locked left drawer
 * listing stage headings that scroll the list to a chosen entry. onCreate builds the views and a
 * DiaryListPresenter, then asks it for the diary. The presenter pushes results back through
 * setDiary, setCollection, favoriteOperate and setIsCollecting. As the list scrolls, the title bar
 * fades from transparent to opaque and its icons swap between white and green. Most handlers read
 * the diary field, so they assume setDiary has already run; subclasses supply the source-type
 * codes attached to outgoing intents.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selsavex.android.data.entity.Label;
import com.selsavex.android.data.entity.diary.Diary;
import com.selsavex.android.data.entity.diary.DiaryItem;
import com.selsavex.android.domain.diary.IDiaryListPresenter;
import com.selsavex.share.obj.ShareModel;
import com.nineoldandroids.view.ViewHelper;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryActivity;
import com.evvalio.jiagallery.decorationdiary.diarygraduationphoto.DiaryGraduationPhotoActivity;
import com.evvalio.jiagallery.decorationdiary.diaryplay.DiaryPlayActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.model.DiaryDecoration;
import com.evvalio.jiagallery.quote.QuoteActivity;
import com.evvalio.jiagallery.reservation.DesignReservationActivity;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.TypefaceDrawable;

import java.util.ArrayList;

/**
 * 日记列表父类
 */
public abstract class BaseDiaryListActivity extends AbsDiaryActivity implements IDiaryListPresenter.IDiaryListView,
        View.OnClickListener {

    /**
     * Offset from a diary-item index to its adapter position, because the drawer gives the
     * overview row position 0 and the graduation-photo row position 1. For example, diary item
     * index 3 maps to position 5. The offset is added whether or not graduation photos exist.
     */
    public static final int POSITION_CONVERSION_COUNT = 2;

    private DrawerLayout mDrawerLayout;

    private ListView mDrawerListView;

    private RecyclerView mDiaryListView;

    private ImageButton mBackImageButton, mShareImageButton;

    private TextView mFavoriteCountTextView;

    private ImageButton mOpenDrawerButton;

    private View title_bar;

    private DiaryDrawerAdapter mDiaryDrawerAdapter;

    private DiaryListAdapter mDiaryListAdapter;

    private LinearLayoutManager linearLayoutManager;

    private ProgressDialog progressDialog;

    /**
     * Current favorite state. changeOtherColor reads it to pick an icon, and it is passed to the
     * photo and play screens.
     */
    private boolean collected;

    /**
     * True while a collect request is pending. onClick ignores collect taps while it is set, and
     * setCollection clears it.
     */
    private boolean bCollecting;

    private PromptToast promptToast;

    private TextView bidButton;
    private TextView quoteButton;
    /**
     * Filled lazily by getDiaryId from the launching intent.
     */
    private String diaryId;
    /**
     * The same two icon glyphs in white, for the transparent top state, and in green, for the
     * opaque bar. They are built once so icon swaps need no new drawables.
     */
    private Drawable collectWhite, unCollectWhite;
    private Drawable collectGreen, unCollectGreen;

    private ImageView mFavoriteStatusImageView;
    /**
     * Null until the presenter calls setDiary, and set back to null in onDestroy.
     */
    private Diary diary;

    /**
     * True while the first row sits with its top edge at zero. setCollection uses it to choose
     * white or green icons.
     */
    private boolean isTop = true;

    /**
     * Picks the target activity from the diary type: operational diaries open DiaryListActivity
     * and user diaries open NewestDiaryListActivity. For any other type the intent carries only
     * the id, with no class and no type extra.
     */
    public static Intent getStartIntent(Context context, String diaryId, int diaryType) {
        Intent intent = new Intent();
        intent.putExtra("diary_id", diaryId);
        if(isOperationalDiary(diaryType)){
            intent.putExtra("diary_type_key",diaryType);
            intent.setClass(context,DiaryListActivity.class);
        }else if(isUserDiary(diaryType)){
            intent.putExtra("diary_type_key",diaryType);
            intent.setClass(context,NewestDiaryListActivity.class);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_diary_list);

        // Later calls cast this field to DiaryListPresenter or IDiaryListPresenter.
        iPresenter = new DiaryListPresenter(this);
        ColorStateList colorStateList = getResources().getColorStateList(R.color.icon_white);
        ColorStateList colorStateList2 = getResources().getColorStateList(R.color.icon_7cb342);
        float fontSize = getResources().getDimension(R.dimen.text_size_24);
        // Builds the collected and uncollected glyphs in the two tints, all at the same 24 text
        // size.
        collectWhite = new TypefaceDrawable(new TypefaceIcon(colorStateList, "\ue642", fontSize));
        unCollectWhite = new TypefaceDrawable(new TypefaceIcon(colorStateList, "\ue641", fontSize));
        collectGreen = new TypefaceDrawable(new TypefaceIcon(colorStateList2, "\ue642", fontSize));
        unCollectGreen = new TypefaceDrawable(new TypefaceIcon(colorStateList2, "\ue641", fontSize));
        // initView must run first because initEvent and initData use the views it finds. The list
        // is fetched last so both adapters exist before setDiary can fill them.
        initView();
        initEvent();
        initData();
        ((DiaryListPresenter) iPresenter).getDiaryList();

        // showSuccessToast also creates the toast on demand if this field is still null.
        promptToast = new PromptToast(this);
    }

    private void initData() {

        mDiaryListAdapter = new DiaryListAdapter(this);

        mDiaryListView.setAdapter(mDiaryListAdapter);

        mDiaryDrawerAdapter = new DiaryDrawerAdapter(this);
        mDrawerListView.setAdapter(mDiaryDrawerAdapter);

        // Marks the tapped heading as selected and scrolls the list to its exact_position.
        // setSelection also closes the drawer. notifyDataSetChanged then redraws the highlight.
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DiaryDrawerAdapter adapter = (DiaryDrawerAdapter) parent.getAdapter();
                adapter.selectedPosition = position;
                DiaryDecoration diaryDecoration =(DiaryDecoration)adapter.getItem(position);
                setSelection(diaryDecoration.exact_position);
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void initView() {
        mBackImageButton = (ImageButton) findViewById(R.id.ibtn_back);
        mShareImageButton = (ImageButton) findViewById(R.id.ibtn_share);

        mBackImageButton.setOnClickListener(this);
        findViewById(R.id.ibtn_collect).setOnClickListener(this);
        mShareImageButton.setOnClickListener(this);

        title_bar = findViewById(R.id.rl_diary_title);
        title_bar.setBackgroundColor(getResources().getColor(R.color.color_main_title_bar));
        // The bar starts fully transparent. onScrolled raises its alpha up to 255 as the first row
        // scrolls away.
        title_bar.getBackground().setAlpha(0);

        mDiaryListView = (RecyclerView) findViewById(R.id.lv_diary);
        linearLayoutManager = new LinearLayoutManager(this);
        mDiaryListView.setLayoutManager(linearLayoutManager);
        mDrawerListView = (ListView) findViewById(R.id.left_drawer);
        mFavoriteStatusImageView = (ImageView) findViewById(R.id.iv_collect);
        mFavoriteCountTextView = (TextView) findViewById(R.id.tv_collect_count);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.id_drawer_layout);
        // Locked closed so the drawer cannot be swiped open. Only openDrawer unlocks it, and
        // onDrawerClosed locks it again.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);

        mDrawerLayout.setFocusable(false);
        // A transparent scrim means the content is not dimmed; onDrawerSlide shrinks and shifts it
        // instead.
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));

        mOpenDrawerButton = (ImageButton) findViewById(R.id.ibtn_open_drawer);
        mOpenDrawerButton.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);

        bidButton = (TextView)findViewById(R.id.button_1);
        bidButton.setOnClickListener(this);

        quoteButton = (TextView) findViewById(R.id.button_2);
        quoteButton.setOnClickListener(this);

        mDiaryListView.addOnScrollListener(onScrollListener);
    }

    private void initEvent() {
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // slideOffset runs from 0 (closed) to 1 (open). Content scale falls from 1.0 to
                // 0.8, drawer alpha rises from 0.6 to 1.0, and content moves right by slideOffset
                // times the drawer width. At 0.5 this gives scale 0.9, alpha 0.8 and half the
                // drawer width; the pivot at the left-middle makes content shrink toward that
                // point.
                View mContent = mDrawerLayout.getChildAt(0);
                float scale = 1 - slideOffset;
                float rightScale = 0.8f + scale * 0.2f;

                ViewHelper.setAlpha(drawerView, 0.6f + 0.4f * (1 - scale));
                ViewHelper.setTranslationX(mContent, drawerView.getMeasuredWidth() * (1 - scale));
                ViewHelper.setPivotX(mContent, 0);
                ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
                mContent.invalidate();
                ViewHelper.setScaleX(mContent, rightScale);
                ViewHelper.setScaleY(mContent, rightScale);
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Restores the closed state set up in initView, so both the button and the lock
                // come back after any close.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
                mOpenDrawerButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    /**
     * Protected so subclasses can hide the open-drawer button outside openDrawer.
     */
    protected void hindDrawerButton() {
        mOpenDrawerButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The base activity's click handling runs first, then the ids below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_1:
                navigateToBid();
                break;
            case R.id.button_2:
                navigateToQuote();
                break;
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.ibtn_share:
                ((IDiaryListPresenter) iPresenter).share();
                break;
            case R.id.ibtn_collect:
                // Drops taps while a collect request is still pending, so the same request is not
                // sent twice.
                if (!bCollecting)
                    onCollectClick();
                break;
            case R.id.ibtn_open_drawer:
                openDrawer();
                break;
            default:
                break;
        }
    }

    /**
     * Subclasses return the source-type code that navigateToBid attaches when a designer is
     * present.
     */
    protected abstract int DesignerReservationSourceFromType();

    /**
     * Source-type code attached to the quote intent.
     */
    protected abstract int QuoteSourceFromType();

    /**
     * Source-type code attached to the fill-in reservation intent when the diary has no designer.
     */
    protected abstract int ReservationFillSourceFromType();

    /**
     * Target object passed to CommentActivity together with the item id.
     */
    protected abstract String getDiaryTargetObejct();

    /**
     * Entity type passed with each like change.
     */
    protected abstract int getLikeEntityType();

    /**
     * Overridable hook; by default the collect toggle goes to the presenter.
     */
    protected void onCollectClick() {
        ((DiaryListPresenter) iPresenter).collectDiary();
    }

    /**
     * Does nothing until a diary has loaded. With a designer it opens a design reservation for
     * that designer's user id, and registered designers also get the button's current text as the
     * title. Without a designer it opens the fill-in form.
     */
    private void navigateToBid() {
        if (diary == null) {
            return;
        }
        Intent intent ;
        if(diary.getDesigner() != null){
            intent = DesignReservationActivity.getStartIntentFromDiary(this, diary.getDesigner().getUserId(), getDiaryId());
            intent.putExtra("source_from_type",DesignerReservationSourceFromType());
            if(diary.getDesigner().isRegisterDesigner()){
                intent.putExtra("extra_title", bidButton.getText().toString());
            }
        }else{
            intent = ReservationFillInActivity.getStartIntentFromDiary(this, getDiaryId());
            intent.putExtra("source_from_type",ReservationFillSourceFromType());
        }
        startActivity(intent);
    }

    /**
     * Opens the quote screen with this diary as the source entity.
     */
    private void navigateToQuote() {
        Intent intent = QuoteActivity.getStartIntent(this);
        intent.putExtra("source_entity_id",getDiaryId());
        intent.putExtra("source_from_type", QuoteSourceFromType());
        startActivity(intent);
    }

    /**
     * Unlocking lets the user swipe the open drawer shut; onDrawerClosed locks it again.
     */
    private void openDrawer() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        hindDrawerButton();
    }

    /**
     * Reads the "diary_id" extra and falls back to "data" when that is empty. The value is cached
     * only once it is non-empty, so if both extras are empty the lookup repeats on every call.
     */
    @Override
    public String getDiaryId() {
        if (TextUtils.isEmpty(diaryId)) {
            diaryId =  TextUtils.isEmpty(getIntent().getStringExtra("diary_id")) ? (getIntent().getStringExtra("data")): getIntent().getStringExtra("diary_id");
        }
        return diaryId;
    }

    @Override
    public String getDeviceId_2() {
        return Util.getDeviceId(this);
    }

    @Override
    public String getAppVersion() {
        return Util.getVersionName(this);
    }

    @Override
    public boolean isDiaryCollected() {
        return collected;
    }

    /**
     * Applies the presenter's result locally by changing the count by one and showing a toast,
     * then redraws through setCollection. For example, a count of 10 with collect true becomes 11.
     * This reads diary, so it must come after setDiary.
     */
    @Override
    public void favoriteOperate(boolean collect) {
        collected = collect;
        if (collected) {
            diary.setCollectionCount(diary.getCollectionCount() + 1);
            showSuccessToast(getString(R.string.collect_success));
        } else {
            diary.setCollectionCount(diary.getCollectionCount() - 1);
            showSuccessToast(getString(R.string.uncollect_success));
        }
        setCollection(collect, diary.getCollectionCount());
    }

    @Override
    public void onBackPressed() {

        // Back closes an open drawer first instead of leaving; onDrawerClosed then restores the
        // lock.
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            mOpenDrawerButton.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    private void refreshFavoriteCount() {
        // Caps the display above 9999: a count of 10000 shows "9999+" and 9999 shows "9999".
        mFavoriteCountTextView.setText(String.format("%s", diary.getCollectionCount() > 9999 ? "9999+" : diary.getCollectionCount()));
    }

    private void refreshDiaryList(Diary diary) {
        mDiaryListAdapter.setDiary(diary);
    }

    /**
     * Builds the drawer headings. The overview is always at position 0, and the graduation-photo
     * heading is at position 1 only when photos exist. Each diary item whose decorate level
     * differs from the previous heading's level adds a heading at index + 2. With levels A, A, B,
     * A, headings land at positions 2, 4 and 5.
     */
    private void refreshDrawerList() {
        // Seeding with the graduation-photo label means a first item whose level equals that label
        // gets no second heading.
        String temp_level = "毕业照";
        ArrayList<DiaryDecoration> diaryDecorations = new ArrayList<>();
        DiaryDecoration diaryDecoration = new DiaryDecoration("房屋概述", 0,0);
        diaryDecorations.add(diaryDecoration);

        if (diary.getGraduationPhotos() != null&&diary.getGraduationPhotos().size()>0) {
            diaryDecoration = new DiaryDecoration(temp_level, 0, 1);
            diaryDecorations.add(diaryDecoration);
        }

        for (int index = 0; index < diary.getDiaryItems().size(); index++) {
            if (!temp_level.equals((diary.getDiaryItems().get(index)).getDecorateLevel())) {
                diaryDecoration = new DiaryDecoration(diary.getDiaryItems().get(index).getDecorateLevel(), diary.getDiaryItems().get(index).getPendingTime(), index + POSITION_CONVERSION_COUNT);
                diaryDecorations.add(diaryDecoration);
                temp_level = diary.getDiaryItems().get(index).getDecorateLevel();

            }
        }
        mDiaryDrawerAdapter.addList(diaryDecorations);
    }

    /**
     * Presenter callback. The field is stored before the refresh calls because each of them reads
     * this.diary.
     */
    @Override
    public void setDiary(Diary diary) {
        this.diary = diary;
        refreshBottomButton();
        refreshFavoriteCount();
        refreshDrawerList();
        refreshDiaryList(diary);
    }

    /**
     * The quote text is fixed. The bid text depends on the designer: a registered designer gives
     * ask_for_design, an unregistered one gives order_free_design, and no designer gives
     * design_reservation only when the location manager includes the city.
     */
    private void refreshBottomButton() {
        quoteButton.setText(R.string.get_free_quote);
        if(diary.getDesigner() != null){
            bidButton.setText(diary.getDesigner().isRegisterDesigner() ? R.string.ask_for_design : R.string.order_free_design);
        }else{
            bidButton.setText(JiaLocationManager.getInstance().isIncludeCity(this) ? R.string.design_reservation:R.string.order_free_design);
        }
    }

    @Override
    public void setCollection(boolean collect, int collectionCount) {
        bCollecting = false;
        if (diary != null)
            diary.setCollectionCount(collectionCount);
        collected = collect;
        if (collected) {
            if (isTop) {
                mFavoriteStatusImageView.setImageDrawable(collectWhite);
            } else {
                mFavoriteStatusImageView.setImageDrawable(collectGreen);
            }

        } else {
            if (isTop) {
                mFavoriteStatusImageView.setImageDrawable(unCollectWhite);
            } else {
                mFavoriteStatusImageView.setImageDrawable(unCollectGreen);
            }
        }
        mFavoriteCountTextView.setText(String.format("%s", collectionCount > 9999 ? "9999+" : collectionCount));
    }

    /**
     * The offset of the title bar's height places the target row just below the bar rather than
     * under it.
     */
    private void setSelection(int position) {
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        linearLayoutManager.scrollToPositionWithOffset(position, title_bar.getHeight());
    }

    /**
     * Keeps the base share model but replaces its title with the diary title, so a diary must be
     * loaded.
     */
    @Override
    public ShareModel getShareModel() {
        ShareModel shareModel = super.getShareModel();
        shareModel.title = diary.getTitle();
        return shareModel;
    }

    @Override
    public void setIsCollecting(boolean collecting) {
        bCollecting = collecting;

    }

    /**
     * Passes everything the photo screen shows or shares; position indexes into the graduation
     * photos.
     */
    @Override
    public void navigateToGraduationPhoto(int diaryItemPosition) {
        Intent intent = new Intent(this, DiaryGraduationPhotoActivity.class);
        intent.putExtra("diary_title", diary.getTitle());
        intent.putExtra("cover_url", diary.getImage().getUrl());
        intent.putExtra("diary_id", getDiaryId());
        intent.putExtra("graduation_photo", diary.getGraduationPhotos());
        intent.putExtra("position", diaryItemPosition);
        intent.putExtra("collected_count", diary.getCollectionCount());
        intent.putExtra("designer", diary.getDesigner());
        intent.putExtra("diary_type_key",getSourceFrom());
        intent.putExtra("is_collected", isDiaryCollected());
        intent.putExtra("user_diary_share_description_key",getDiaryShareDescription());
        startActivity(intent);
    }

    /**
     * Operational diaries use a fixed string. User diaries build a text from their labels.
     */
    @Override
    protected String getDiaryShareDescription() {
        String description;
        if(isOperationalDiary(getSourceFrom())){
            description = getString(R.string.diary_content);
        }else{
            StringBuilder houseTypeBuilder = new StringBuilder();
            StringBuilder styleBuilder = new StringBuilder();
            ArrayList<Label> arrayList = diary.getLabels();
            // All house-type label names are concatenated, but only the first style label is kept.
            for (Label label : arrayList) {
                if (getString(R.string.house_type).equals(label.getCategoryName()))
                    houseTypeBuilder.append(label.getLabelName());
                else if (getString(R.string.style).equals(label.getCategoryName()))
                    if(styleBuilder.length() == 0)
                        styleBuilder.append(label.getLabelName());
            }
            // With house type X and styles Y and Z, the result is "户型：X，风格：Y，日记详情请戳". With no
            // labels only the closing phrase is left. With only a style, the text starts with the
            // "，风格：" prefix.
            if (houseTypeBuilder.length() >0)
                houseTypeBuilder.insert(0,"户型：");
            if (styleBuilder.length() >0)
                styleBuilder.insert(0,"，风格：");
            houseTypeBuilder.append(styleBuilder);
            if(houseTypeBuilder.length()>0)
                houseTypeBuilder.append("，");
            houseTypeBuilder.append("日记详情请戳");
            description = houseTypeBuilder.toString();
        }
        return description;
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public String getCoverUrl() {
        return diary.getImage().getUrl();
    }

    @Override
    public String getName() {
        return getString(R.string.decoration_diary_detail_page);
    }

    @Override
    public String getPageId() {
        return getString(R.string.decoration_diary_detail_page_id);
    }

    /**
     * The image list goes through a static setter instead of an extra. The designer extra is added
     * only when present.
     */
    @Override
    public void navigateToDiaryPlay(int diaryItemPosition) {
        Intent intent = new Intent(this, DiaryPlayActivity.class);
        DiaryPlayActivity.setDiaryList(diary.getAllImageList());
        intent.putExtra("is_collected", isDiaryCollected());
        intent.putExtra("position", diaryItemPosition);
        intent.putExtra("diary_id", getDiaryId());
        intent.putExtra("collected_count", diary.getCollectionCount());
        intent.putExtra("diary_title", diary.getTitle());
        intent.putExtra("cover_url",diary.getImage().getUrl());
        intent.putExtra("diary_type_key",getSourceFrom());
        if(diary.getDesigner()!= null){
            intent.putExtra("designer",diary.getDesigner());
        }
        intent.putExtra("user_diary_share_description_key",getDiaryShareDescription());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Later callbacks that reach the diary-reading methods after this point would find it
        // null.
        diary = null;
        super.onDestroy();
    }

    /**
     * Drives the fading title bar. While row 0 is first, alpha = -top × 255 / height, so top 0
     * gives 0 and half the row scrolled (top = -h/2) gives 127. White icons are used only when top
     * is exactly 0. Once row 0 has left, alpha is fixed at 255 with green icons.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            View firstVisibleView = recyclerView.getChildAt(0);
            if (firstVisibleView == null) return;

            if (recyclerView.getLayoutManager().getPosition(firstVisibleView) == 0) {
                int pos = (int) (-1 * firstVisibleView.getTop() * 255.0f / firstVisibleView.getHeight());
                changeOtherColor(firstVisibleView.getTop() == 0);
                title_bar.getBackground().setAlpha(pos);
            } else {
                title_bar.getBackground().setAlpha(255);
                changeOtherColor(false);
            }

        }
    };

    /**
     * Stores isTop for setCollection and swaps every title-bar icon: white over the transparent
     * bar, dark and green over the opaque one.
     */
    private void changeOtherColor(boolean isTop) {
        this.isTop = isTop;
        if (isTop) {
            mBackImageButton.setImageResource(R.drawable.arrow_left_white);
            mShareImageButton.setImageResource(R.drawable.icon_share_white);
            if (!collected) {
                mFavoriteStatusImageView.setImageDrawable(unCollectWhite);
            } else {
                mFavoriteStatusImageView.setImageDrawable(collectWhite);
            }
            mFavoriteCountTextView.setTextColor(0xFFFFFFFF);
        } else {
            mBackImageButton.setImageResource(R.drawable.arrow_left);
            mShareImageButton.setImageResource(R.drawable.icon_title_share);
            if (!collected) {
                mFavoriteStatusImageView.setImageDrawable(unCollectGreen);
            } else {
                mFavoriteStatusImageView.setImageDrawable(collectGreen);
            }
            mFavoriteCountTextView.setTextColor(0xFF7cb342);
        }
    }

    @Override
    protected String getObjectId() {
        // Returns the cached field without the lazy lookup, so it is null until getDiaryId has
        // run.
        return diaryId;
    }

    /**
     * Creates the toast on demand, then hands it the message.
     */
    public void showSuccessToast(String message) {
        if (promptToast == null) {
            promptToast = new PromptToast(this);
        }
        promptToast.setText(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the favorite state is re-checked after returning from other
        // screens, but only when a user id is present.
        if(!TextUtils.isEmpty(app.getUserId_2())){
            ((DiaryListPresenter) iPresenter).checkFavoriteStatus();
        }

    }

    private boolean isLogin() {
        return JiaApplication.getInstance().getLoginStatus();
    }

    /**
     * When logged in, the item's like count changes by one and its flag updates locally before the
     * presenter call, and the method returns true. Otherwise it opens login and returns false so
     * the caller knows nothing changed. diaryItemPosition is an index into diary items, with no
     * offset removed.
     */
    public boolean onLikeChange(int diaryItemPosition, boolean isLikeCurrent) {
        boolean handled = true;
        if (isLogin()) {
            DiaryItem diaryItem = diary.getDiaryItems().get(diaryItemPosition);
            diaryItem.setLikeCount((isLikeCurrent ? 1 : -1) + diaryItem.getLikeCount());
            diaryItem.setIsLike(isLikeCurrent);
            ((IDiaryListPresenter) iPresenter).onLikeChange(diaryItem.getId(), isLikeCurrent, JiaApplication.getInstance().getUserId_2(),getLikeEntityType());
        } else {
            handled = false;
            gotoLoginActivity();
        }

        return handled;
    }

    private void gotoLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    public void navigateToDiaryComment(int position) {
        // position is used directly as a diary-item index. The comment target is the item id as a
        // string.
        DiaryItem diaryItem = diary.getDiaryItems().get(position);
        Intent intent = CommentActivity.getCommentIntent(this, String.valueOf(diaryItem.getId()), getDiaryTargetObejct(),diary.getTitle());
        startActivity(intent);
    }

    @Override
    protected String getDiaryTitle() {
        // Returns an empty string when no diary or title is loaded, so callers never get null.
        return diary != null && diary.getTitle() != null?diary.getTitle():"";
    }
}
