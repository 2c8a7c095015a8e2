/*
 * Shows a diary's graduation photos in a full-screen pager, using the photo list, start position,
 * diary id, collect count and designer passed in the launching Intent. Clicks go to the presenter,
 * which calls back into this activity through its view methods (setCollection, collected, doBid,
 * doQuote, changeTitleStatus). Tapping a photo slides the title bar and bottom bar out or back in.
 * Long-pressing a photo offers to save it to the album. The collect state is fetched again on
 * resume and after an OK result for request code 100.
 */
package com.evvalio.jiagallery.decorationdiary.diarygraduationphoto;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.domain.diary.IDiaryPresenter;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.quote.QuoteActivity;
import com.evvalio.jiagallery.reservation.DesignReservationActivity;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.MyViewPager;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.SaveImagePopupWindow;
import com.evvalio.jlib.fresco.drawee_view.JiaPhotoDraweeView;
import com.evvalio.jlib.fresco.listener.AbsDataSubscriberListener;
import com.evvalio.jlib.fresco.util.ImageRequestUtil;
import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;

import java.util.ArrayList;

public class DiaryGraduationPhotoActivity extends AbsDiaryActivity implements IDiaryGraduationPhotoView,
        ViewPager.OnPageChangeListener, View.OnClickListener {
    private ArrayList<Picture> mGraduationPhotos;

    private MyViewPager mViewPager;

    /**
     * True while the title bar and bottom bar are on screen; show and hide flip it, and
     * changeTitleStatus reads it to pick which one to run.
     */
    private boolean bTitleStatus = true;

    private int currentPosition;

    private String diary_id;

    private int collected_count;

    private boolean isCollected;

    /**
     * Set while a collect or uncollect request is running so repeated taps on the collect view are
     * ignored; setCollection or a presenter failure callback clears it.
     */
    private boolean bCollecting;

    private Designer designer;

    private TextView mTitleTextView;

    private View mTitleLayout;
    private TextView bidButton;
    private TextView quoteButton;

    private PromptToast mPromptToast;

    private TextView mCollectTextView;
    private SaveImagePopupWindow mSaveImagePopupWindow;
    private String mSaveImageUrl;
    private View bottomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_diary_graduation_photo);
        bottomView = findViewById(R.id.linear_layout);
        // The page list, position, diary id, count and designer all come from the launching
        // Intent; the count defaults to 1 and the collected flag to false when their extras are
        // absent.
        mGraduationPhotos = (ArrayList<Picture>) getIntent().getSerializableExtra("graduation_photo");
        currentPosition = getIntent().getIntExtra("position", 0);
        diary_id = getIntent().getStringExtra("diary_id");
        collected_count = getIntent().getIntExtra("collected_count", 1);
        isCollected = getIntent().getBooleanExtra("is_collected", false);
        designer = getIntent().getParcelableExtra("designer");
        // The presenter is created before the views are wired, because every click and tap handler
        // casts and calls iPresenter.
        iPresenter = new DiaryGraduationPhotoPresenter(this);
        initView();
        initData();
        // Logs the first page viewed; the index is zero-based, so opening on the first photo sends
        // "0".
        track.trackUserAction("Read_Diary",
                ObjectInfo.create(this).putAction("看日记毕业照-看大图").putEntity("diary_photo").putObjectId
                        (getDiaryId()).putValue("index", String.valueOf(currentPosition)));
    }

    private void initView() {
        findViewById(R.id.ibtn_right).setOnClickListener(this);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        mViewPager = (MyViewPager) findViewById(R.id.vp_graduation_photo);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mCollectTextView = (TextView) findViewById(R.id.tv_collect);
        mCollectTextView.setOnClickListener(this);
        mTitleLayout = findViewById(R.id.title_bar);
        mPromptToast = new PromptToast(this);

        bidButton = (TextView) findViewById(R.id.button_1);
        bidButton.setOnClickListener(this);
        quoteButton = (TextView) findViewById(R.id.button_2);
        quoteButton.setOnClickListener(this);
        quoteButton.setText(R.string.get_free_quote);
        // The bid label depends on the designer: registered or not when one is present, otherwise
        // whether the location manager includes the current city. doBid reuses this text as the
        // reservation title for registered designers.
        if (designer != null) {
            bidButton.setText(designer.isRegisterDesigner() ? R.string.ask_for_design : R.string.order_free_design);
        } else {
            bidButton.setText(JiaLocationManager.getInstance().isIncludeCity(this) ? R.string.design_reservation :
                    R.string.order_free_design);
        }

    }

    private void initData() {
        mViewPager.setAdapter(new MyPagerAdapter());
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(currentPosition, false);
        setTitleAndContent();
        // Shows the collect state and count from the Intent until the presenter's status query
        // answers.
        setCollection(isCollected, collected_count);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status is only queried when a user id is present; the answer arrives through the
        // presenter as setCollection.
        if (!TextUtils.isEmpty(getUserId_2())) {
            ((DiaryGraduationPhotoPresenter) iPresenter).isCollection();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 100 triggers a fresh collect-state query; other
        // results are ignored.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 100:
                    ((DiaryGraduationPhotoPresenter) iPresenter).isCollection();
                    break;
            }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position is stored before the title is rebuilt, because setTitleAndContent reads
        // currentPosition.
        currentPosition = position;
        setTitleAndContent();
        track.trackUserAction("Read_Diary",
                ObjectInfo.create(this).putAction("看日记毕业照-看大图").putEntity("diary_photo").putObjectId
                        (getDiaryId()).putValue("index", String.valueOf(currentPosition)));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setTitleAndContent() {
        // The position is shown one-based; for example, position 0 of 5 photos reads "毕业照（1/5）".
        mTitleTextView.setText("毕业照" + "（" + (currentPosition + 1) + "/" + mGraduationPhotos.size() + "）");
    }

    @Override
    public void changeTitleStatus() {
        if (getTitleStatus()) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public boolean getTitleStatus() {
        return bTitleStatus;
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
    public void setCollection(boolean isCollected, int count) {
        // Any full status update ends the in-flight state, so the collect view accepts taps again.
        bCollecting = false;
        this.isCollected = isCollected;
        collected_count = count;
        Drawable left = isCollected ? getResources().getDrawable(R.drawable.icon_collected) : getResources()
                .getDrawable(R.drawable.icon_uncollected);
        if (left != null) {
            // Compound drawables need explicit bounds to be drawn; the intrinsic size is used.
            left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        }
        mCollectTextView.setCompoundDrawables(left, null, null, null);
        // Counts above 9999 are capped in the label; for example, 10000 shows as "9999+", while 42
        // shows as "42".
        mCollectTextView.setText(String.format("%s", collected_count > 9999 ? "9999+" : collected_count));
    }

    @Override
    public void collected(boolean isCollected) {
        // After a successful toggle the count is adjusted locally by one instead of being fetched
        // again. For example, 12 becomes 13 after collecting and 11 after uncollecting.
        this.isCollected = isCollected;
        if (isCollected) {
            mPromptToast.setText(getString(R.string.collect_success));
            collected_count++;
        } else {
            mPromptToast.setText(getString(R.string.uncollect_success));
            collected_count--;
        }
        setCollection(isCollected, collected_count);
    }

    @Override
    public void setbCollecting(boolean isCollecting) {
        bCollecting = isCollecting;
    }

    @Override
    public void doBid() {
        Intent intent;
        // With a designer, the designer reservation screen is opened with source type 3. Without
        // one, the fill-in reservation screen is opened with source type 4.
        if (designer != null) {
            intent = DesignReservationActivity.getStartIntentFromDiary(this, designer.getUserId(), diary_id);
            intent.putExtra("source_from_type", 3);
            if (designer.isRegisterDesigner()) {
                intent.putExtra("extra_title", bidButton.getText().toString());
            }
        } else {
            intent = ReservationFillInActivity.getStartIntentFromDiary(this, diary_id);
            intent.putExtra("source_from_type", 4);
        }
        startActivity(intent);
    }

    @Override
    public void doQuote() {
        Intent intent = QuoteActivity.getStartIntent(this);
        intent.putExtra("source_entity_id", diary_id);
        // The quote screen gets this diary as its source entity, with source type 12.
        intent.putExtra("source_from_type", 12);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                return;
            case R.id.ibtn_right:
                ((IDiaryPresenter) iPresenter).share();
                return;
            case R.id.tv_collect:
                // Taps are ignored while a request is running. The event is tracked from the state
                // before the toggle, so a collected diary logs an uncollect and an uncollected one
                // logs a collect.
                if (!bCollecting) {
                    ((DiaryGraduationPhotoPresenter) iPresenter).collect();
                    if (isCollected()) {
                        track.trackUserAction("Favorite_Diary",
                                ObjectInfo.create(this).putAction("取消收藏日记").putObjectId(diary_id).putValue
                                        ("is_favorite", false));
                    } else {
                        track.trackUserAction("Favorite_Diary",
                                ObjectInfo.create(this).putAction("收藏日记").putObjectId(diary_id).putValue
                                        ("is_favorite", true));
                    }
                }
                return;
            case R.id.button_1:
                ((DiaryGraduationPhotoPresenter) iPresenter).doBid();
                return;
            case R.id.button_2:
                ((DiaryGraduationPhotoPresenter) iPresenter).doQuote();
                return;
            default:
                return;
        }
    }
    /**
     * Inflates one page per photo and tags each image view with its Picture, so the long-press
     * handler can find the URL. A tap toggles the bars through the presenter.
     */
    private class MyPagerAdapter extends PagerAdapter implements OnPhotoTapListener, View.OnLongClickListener {

        @Override
        public int getCount() {
            // A null photo list gives zero pages rather than an exception here.
            return mGraduationPhotos == null ? 0 : mGraduationPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(DiaryGraduationPhotoActivity.this, R.layout.fragment_diary_image, null);
            JiaPhotoDraweeView mPhotoView = (JiaPhotoDraweeView) view.findViewById(R.id.iv_image);
            Picture picture = mGraduationPhotos.get(position);
            mPhotoView.setImageUrl(picture.getUrl());
            container.addView(view);
            mPhotoView.setTag(picture);
            mPhotoView.setOnPhotoTapListener(this);
            mPhotoView.setOnLongClickListener(this);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed from the container when the pager drops them, so only nearby pages
            // stay inflated.
            container.removeView((View) object);
        }

        @Override
        public boolean onLongClick(View v) {
            saveImage(((Picture) v.getTag()).getUrl());
            // Returning false leaves the long click unconsumed.
            return false;
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            ((DiaryGraduationPhotoPresenter) iPresenter).setTitleStatus();
        }
    }

    /**
     * The popup is built once and reused. Its click listener reads mSaveImageUrl when clicked, so
     * the field is updated on every long press to point at the latest image.
     */
    private void saveImage(final String url) {
        mSaveImageUrl = url;
        if (mSaveImagePopupWindow == null) {
            mSaveImagePopupWindow = new SaveImagePopupWindow(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bitmap is fetched asynchronously. Only when it arrives is it written to
                    // the album and the success toast shown, and the popup is dismissed right away
                    // without waiting.
                    ImageRequestUtil.requestImage(mSaveImageUrl, new AbsDataSubscriberListener() {
                        @Override
                        public void onNewResultImpl(Bitmap bitmap) {
                            Util.flushAlbum(DiaryGraduationPhotoActivity.this.getContext(), bitmap);
                            mPromptToast.setText("图片保存成功");
                        }
                    });
                    mSaveImagePopupWindow.dismiss();
                }
            });
        }
        mSaveImagePopupWindow.show(mViewPager);
    }

    /**
     * 显示
     */
    private void show() {
        AnimatorSet set = new AnimatorSet();
        // Both bars start offset by their own height, the title above and the bottom bar below,
        // and slide back to 0 together over 500 ms.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(mTitleLayout, "translationY", -mTitleLayout.getHeight(), 0);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(bottomView, "translationY", bottomView.getHeight(), 0);
        set.playTogether(a1, a2);
        set.setDuration(500);
        set.start();
        bTitleStatus = true;
    }

    /**
     * 隐藏
     */
    private void hide() {
        AnimatorSet set = new AnimatorSet();
        // The reverse of show: the title moves up by its height and the bottom bar down by its
        // height over 500 ms.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(mTitleLayout, "translationY", 0, -mTitleLayout.getHeight());
        ObjectAnimator a2 = ObjectAnimator.ofFloat(bottomView, "translationY", 0, bottomView.getHeight());

        set.playTogether(a1, a2);
        set.setDuration(500);
        set.start();
        bTitleStatus = false;
    }

    @Override
    public String getName() {
        return getString(R.string.complete_decoration_page);
    }

    @Override
    public String getPageId() {
        return getString(R.string.complete_decoration_page_id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
