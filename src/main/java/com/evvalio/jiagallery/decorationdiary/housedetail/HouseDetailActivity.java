/*
 * Shows one house-structure picture in a zoomable view with a title, a type label and a collect
 * button with its count. It lets the user share the diary, collect or uncollect it, and save the
 * picture. The data comes from a parcelable in the intent and is shown once the image view is laid
 * out; if there is none, HouseDetailPresenter fetches it by house_detail_id and then calls
 * setHouseDetail and initData. Collect taps go to the presenter, whose results come back as
 * setCollection, collected or setbCollecting, and bCollecting blocks new taps while a request is
 * pending. Tapping the photo asks the presenter to toggle the title bar, which show and hide
 * animate.
 */
package com.evvalio.jiagallery.decorationdiary.housedetail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selsavex.android.data.entity.diary.HouseStructure;
import com.selsavex.android.domain.diary.IHouseDetailPresenter;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryActivity;
import com.evvalio.jiagallery.model.HouseDetailResult;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.SaveImagePopupWindow;
import com.evvalio.jlib.fresco.drawee_view.JiaPhotoDraweeView;
import com.evvalio.jlib.fresco.listener.AbsDataSubscriberListener;
import com.evvalio.jlib.fresco.util.ImageRequestUtil;
import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;

public class HouseDetailActivity extends AbsDiaryActivity implements IHouseDetailView, View.OnClickListener,
        View.OnLongClickListener, OnPhotoTapListener {

    /**
     * Medium zoom of the photo view; initView sets the maximum one step above it, to 4.
     */
    private static final float SCALE_MAX = 3;

    private String title;
    /**
     * Holds name, cover url and type; null until it comes from the intent or from setHouseDetail,
     * and both initData and onLongClick read it.
     */
    private HouseStructure houseDetail;
    private String diary_id;
    private String house_detail_id;
    /**
     * Mirrors the last known favorite state; onClick reads it to choose the tracking event and the
     * presenter reads it to choose collect or uncollect.
     */
    private boolean isCollected;
    /**
     * True from the start of a collect or uncollect request until its result arrives.
     */
    private boolean bCollecting;
    private int collected_count;

    private View mTitleLayout;
    private TextView mHouseDetailTextView;
    private TextView mTitleTextView;
    private JiaPhotoDraweeView mHouseDetailImageView;
    private TextView mCollectTextView;

    private SaveImagePopupWindow mSaveImagePopupWindow;
    private PromptToast mPromptToast;
    /**
     * True while the title bar is shown; starts true because the bar is visible on entry.
     */
    private boolean bTitleStatus = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_house_detail);

        houseDetail = getIntent().getParcelableExtra("houseDetail");
        house_detail_id = getIntent().getStringExtra("house_detail_id");
        diary_id = getIntent().getStringExtra("diary_id");
        // Falls back to 1 when the extra is absent.
        collected_count = getIntent().getIntExtra("collected_count", 1);
        title = getIntent().getStringExtra("title");

        iPresenter = new HouseDetailPresenter(this);

        initView();

        //  houseDetail存在就直接加载需要加载的数据
        if (houseDetail != null) {
            // Waits for layout so the image callback in initData can read the view's measured
            // height.
            ViewTreeObserver viewTreeObserver = mHouseDetailImageView.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so that initData runs only once, even though layout passes
                    // repeat.
                    mHouseDetailImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    initData();
                }
            });
        } else {
            // 否则，先获取房屋构造数据然后在加载需要加载的数据
            ((HouseDetailPresenter) iPresenter).getHouseDetail();
        }
    }

    private void initView() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        findViewById(R.id.ibtn_right).setOnClickListener(this);

        mTitleLayout = findViewById(R.id.title_bar);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mHouseDetailImageView = (JiaPhotoDraweeView) findViewById(R.id.iv_house_detail);
        mHouseDetailTextView = (TextView) findViewById(R.id.tv_house_type);
        mCollectTextView = (TextView) findViewById(R.id.tv_collect);
        mCollectTextView.setOnClickListener(this);
        // Counts above 9999 are capped for display, so 12345 shows as "9999+" and 42 shows as
        // "42".
        mCollectTextView.setText(String.format("%s",
                collected_count > 9999 ? "9999+" : collected_count));
        mHouseDetailImageView.setOnLongClickListener(this);
        mHouseDetailImageView.setOnPhotoTapListener(this);
        // Maximum zoom is 4 and medium zoom is 3.
        mHouseDetailImageView.setMaximumScale(SCALE_MAX + 1);
        mHouseDetailImageView.setMediumScale(SCALE_MAX);
        mPromptToast = new PromptToast(this);
    }

    /**
     * Reuses a single PromptToast and creates it only if it is missing.
     */
    private void showSuccessToast(String content) {
        if (mPromptToast == null) {
            mPromptToast = new PromptToast(this);
        }

        mPromptToast.setText(content);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.ibtn_right:
                ((IHouseDetailPresenter) iPresenter).share();
                break;
            case R.id.tv_collect:
                // The presenter sets bCollecting when a request starts and clears it on every
                // result, so taps made during a pending request are ignored.
                if (!bCollecting) {
                    ((IHouseDetailPresenter) iPresenter).collect();
                    // collect() only starts a request, so isCollected() still reports the state
                    // from before this tap: true means this tap removes the favorite.
                    if (isCollected()) {
                        track.trackUserAction("Favorite_Diary",
                                ObjectInfo.create(this).putAction("取消收藏日记")
                                        .putObjectId(diary_id).putValue("is_favorite", false));
                    } else {
                        track.trackUserAction("Favorite_Diary",
                                ObjectInfo.create(this).putAction("收藏日记")
                                        .putObjectId(diary_id).putValue("is_favorite", true));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setHouseDetail(HouseDetailResult houseDetailResult) {
        // Builds a fresh HouseStructure from the fetched result, copying only name, cover url and
        // type; the presenter calls initData right after.
        houseDetail = new HouseStructure();
        houseDetail.setName(houseDetailResult.house_detail.house_info.name);
        houseDetail.setCoverUrl(houseDetailResult.house_detail.house_info.cover_url);
        houseDetail.setType(houseDetailResult.house_detail.house_info.type);
    }

    @Override
    public String getHouseDetailId() {
        return house_detail_id;
    }

    @Override
    public void initData() {
        // Falls back to the community_name extra when no title was passed.
        if (Util.isNullOrEmpty(title)) {
            mTitleTextView.setText(getIntent().getStringExtra("community_name"));
        } else {
            mTitleTextView.setText(title);
        }
        mHouseDetailImageView.setImageUrl(houseDetail.getCoverUrl(), null, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // Height of the picture when scaled to the device width, e.g. width 1080 with a
                // 2000x1000 image gives 1080*1000/2000 = 540; multiplying before dividing keeps
                // the integer result exact enough.
                int realHeight = Util.getDeviceWidth(mHouseDetailImageView.getContext()) * imageInfo.getHeight() / imageInfo.getWidth();
                // Vertical space inside the view left over by the scaled picture, e.g. measured
                // height 1500 minus 540 gives 960.
                int padding = mHouseDetailImageView.getMeasuredHeight() - realHeight;
                float textPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                // The label's bottom padding changes only when the picture is shorter than the
                // view: it is half the gap minus the text size and 5dp. With a 960 gap, 42px text
                // and 5dp equal to 15px, that gives 480 - 57 = 423.
                if (padding > 0) {
                    mHouseDetailTextView.setPadding(0, 0, 0,
                            padding / 2 - Math.round(mHouseDetailTextView.getTextSize()
                                    + textPadding));
                }
            }
        });
        mHouseDetailTextView.setText(houseDetail.getType());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK triggers a fresh check of the collection status.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    ((HouseDetailPresenter) iPresenter).isCollection();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status is queried only when getUserId_2 is non-empty; otherwise the count from the
        // intent stays on screen.
        if (!TextUtils.isEmpty(getUserId_2())) {
            ((HouseDetailPresenter) iPresenter).isCollection();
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
    public void setCollection(boolean isCollected, int collected_count) {
        // Clears the pending flag; successful collect, uncollect and status-check calls all end
        // here.
        bCollecting = false;
        this.isCollected = isCollected;
        this.collected_count = collected_count;
        Drawable leftDrawable;
        if (isCollected) {
            leftDrawable = getResources().getDrawable(R.drawable.icon_collected);
        } else {
            leftDrawable = getResources().getDrawable(R.drawable.icon_uncollected);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to the
        // intrinsic size first.
        leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        mCollectTextView.setCompoundDrawables(leftDrawable, null, null, null);
        mCollectTextView.setText(String.format("%s",
                collected_count > 9999 ? "9999+" : collected_count));
    }

    @Override
    public void collected(boolean collected) {
        // Adjusts the count locally by one instead of fetching it again, e.g. 9999 becomes 10000
        // and shows as "9999+".
        isCollected = collected;
        if (collected) {
            showSuccessToast(getString(R.string.collect_success));
            collected_count++;
            mCollectTextView.setText(String.format("%s",
                    collected_count > 9999 ? "9999+" : collected_count));
        } else {
            showSuccessToast(getString(R.string.uncollect_success));
            collected_count--;
            mCollectTextView.setText(String.format("%s",
                    collected_count));
        }
        // setCollection then swaps the icon, clears bCollecting and rewrites the label with the
        // 9999+ cap on both branches.
        setCollection(collected, collected_count);
    }

    @Override
    public void changeTitleStatus() {
        // Toggles the bar based on bTitleStatus; show and hide each set the flag as soon as their
        // animation starts.
        if (getTitleStatus()){
            hide();
        }else{
            show();
        }
    }

    @Override
    public boolean getTitleStatus() {
        return bTitleStatus;
    }

    @Override
    public void setbCollecting(boolean bCollecting) {
        this.bCollecting = bCollecting;
    }

    /**
     * Over one second, slides the title bar down from one bar height above into place, and brings
     * the type label back from a translation equal to its top offset to 0.
     */
    private void show(){

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mTitleLayout, "translationY",
                new float[] { - mTitleLayout.getHeight(), 0F });
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mHouseDetailTextView,
                "translationY", new float[] { mHouseDetailTextView.getTop(), 0 });
        animatorSet.playTogether(animator1, animator2);
        animatorSet.setDuration(1000L);
        animatorSet.start();
        bTitleStatus = true;
    }

    /**
     * Reverses show: the bar moves up by its own height and the label moves down by its top
     * offset, both over one second.
     */
    private void hide(){
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mTitleLayout, "translationY",
                new float[] { 0F, - mTitleLayout.getHeight() });
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mHouseDetailTextView,
                "translationY", new float[] { 0, mHouseDetailTextView.getTop() });
        animatorSet.playTogether(animator1, animator2);
        animatorSet.setDuration(1000L);
        animatorSet.start();
        bTitleStatus = false;
    }

    /**
     * The popup is built once, and its click listener keeps the url from that first call; later
     * calls only show the popup anchored to the type label.
     */
    private void saveImage(final String url) {
        if (mSaveImagePopupWindow == null) {
            mSaveImagePopupWindow = new SaveImagePopupWindow(
                    this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Loads the image as a bitmap and passes it to Util.flushAlbum before
                    // reporting success; the popup closes right away without waiting for the
                    // download.
                    ImageRequestUtil.requestImage(url, new AbsDataSubscriberListener() {
                        @Override
                        public void onNewResultImpl(Bitmap bitmap) {
                            Util.flushAlbum(HouseDetailActivity.this, bitmap);
                            mPromptToast.setText("保存成功");
                        }
                    });
                    mSaveImagePopupWindow.dismiss();
                }
            });
        }
        mSaveImagePopupWindow.show(mHouseDetailTextView);
    }

    @Override
    public boolean onLongClick(View view) {
        // Without loaded data there is no url to save; returning false in both cases leaves the
        // long click unconsumed.
        if (houseDetail == null) {
            return false;
        }
        saveImage(houseDetail.getCoverUrl());
        return false;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((HouseDetailPresenter) iPresenter).setTitleStatus();
    }

    @Override
    public String getName() {
        return getString(R.string.house_construction_page);
    }

    @Override
    public String getPageId() {
        return getString(R.string.house_construction_page_id);
    }
}
