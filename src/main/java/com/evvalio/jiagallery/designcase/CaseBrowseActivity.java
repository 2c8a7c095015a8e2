/*
 * Shows one design case as a swipeable pager that opens at the page index passed in the launch
 * intent, and switches the title, bottom button and share button as pages are selected. The bottom
 * button opens a reservation screen for the case's designer. The share button opens a popup. The
 * chosen target is stored in index, and the cover image is downloaded through FileUtils. The
 * download callbacks start, success and failed drive a progress dialog. On success the image is
 * shared to the stored target, and shareSuccess then reports the share. Because success reads
 * index, the popup click must set it before the download finishes.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.domain.designcase.CaseBrowsePresenter;
import com.selsavex.android.domain.designcase.ICaseBrowsePresenter;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.adapter.BrowseCasePagerAdapter;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.reservation.DesignReservationActivity;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.widget.MyViewPager;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.SharePopupWindow;

public class CaseBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        ICaseBrowsePresenter.IProductBrowseView, FileUtils.DownloadCallBack, ShareCallBack {
    /**
     * Intent key for the Parcelable DesignCase read in onCreate.
     */
    public static final String EXTRA_DESIGN_CASE = "extra_design_case";

    /**
     * Intent key for the starting pager position; it defaults to 0 when absent.
     */
    public static final String PAGE_INDEX = "page_index";

    private TextView title;

    private Button bottomButton;

    private ImageButton shareBtn;

    /**
     * Position of the selected pager page, updated by onPageSelected.
     */
    private int currentPageIndex;

    private DesignCase designCase;

    private ShareModel shareModel;

    private ICaseBrowsePresenter presenter;

    private SharePopupWindow popupWindow;

    private ProgressDialog progressDialog;

    /**
     * Share target chosen in the popup: 3 for friends, 4 for moments. It keeps its last value, and
     * the initial 0 makes success share nothing.
     */
    private int index;

    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    View.OnClickListener bottomBtnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Without a case and designer there is no reservation target, so the click does
            // nothing.
            if((designCase != null)&&(designCase.getDesigner()!=null)) {
                trackCreateBidBtn();
                Intent intent = DesignReservationActivity.getStartIntentFromDesignCase(CaseBrowseActivity.this,
                        designCase.getDesigner().getUserId(), designCase.getId());
                // For a registered designer, the button's current label is passed on as the
                // reservation screen's title.
                if (designCase.getDesigner().isRegisterDesigner()) {
                    intent.putExtra("extra_title", bottomButton.getText());
                }
                intent.putExtra("source_from_type", 2);
                startActivity(intent);
            }
        }
    };

    View.OnClickListener shareBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            share();
        }
    };

    /**
     * Builds the launch intent with the start page and the case, which is carried as a Parcelable
     * extra.
     */
    public static Intent getStartPageIntent(Context context, int index, DesignCase designCase){
        Intent intent = new Intent(context, CaseBrowseActivity.class);
        intent.putExtra(PAGE_INDEX, index);
        intent.putExtra(EXTRA_DESIGN_CASE, designCase);
        return intent;
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_browse);
        currentPageIndex = getIntent().getIntExtra(PAGE_INDEX, 0);
        designCase = getIntent().getParcelableExtra(EXTRA_DESIGN_CASE);
        // The presenter calls back into this activity through the IProductBrowseView interface.
        presenter = new CaseBrowsePresenter();
        presenter.setView(this);
        initViews();
    }


    private void initViews() {
        progressDialog = new ProgressDialog(this);
        findViewById(R.id.ibtn_left).setOnClickListener(closeListener);
        shareBtn = (ImageButton)findViewById(R.id.ibtn_right);
        shareBtn.setImageResource(R.drawable.icon_share_green);
        shareBtn.setOnClickListener(shareBtnClickListener);
        title = (TextView)findViewById(R.id.tv_title);
        bottomButton = (Button)findViewById(R.id.bottom_button);
        if(designCase != null){
            // The label depends on whether the designer is registered, so it matches the title
            // extra sent later.
            bottomButton.setText(designCase.getDesigner().isRegisterDesigner()?R.string.ask_for_design:R.string.order_free_design);
        }
        bottomButton.setOnClickListener(bottomBtnClickListener);
        MyViewPager viewPager = (MyViewPager)findViewById(R.id.view_pager);
        // Without a case, no adapter or page listener is set, and the pager stays empty.
        if(designCase != null){
            BrowseCasePagerAdapter pagerAdapter = new BrowseCasePagerAdapter(getSupportFragmentManager(), designCase);
            viewPager.setAdapter(pagerAdapter);
            // The listener is added before setCurrentItem so that the jump to the starting page
            // can reach onPageSelected.
            viewPager.addOnPageChangeListener(this);
            viewPager.setCurrentItem(currentPageIndex);
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPageIndex = position;
        if((currentPageIndex!=0)&&(currentPageIndex < designCase.getEffectPics().size())){
            title.setText(getString(R.string.case_page_indicator, currentPageIndex, designCase.getEffectPics().size()-1));
            bottomButton.setVisibility(View.VISIBLE);
            shareBtn.setVisibility(View.GONE);
        }else if((currentPageIndex != 0)&&(currentPageIndex == designCase.getEffectPics().size())){
            title.setText(designCase.getTitle());
            bottomButton.setVisibility(View.GONE);
            shareBtn.setVisibility(View.VISIBLE);
        }else{
            // Page 0, and any position past the closing page, gets an empty title and the bottom
            // button.
            title.setText("");
            bottomButton.setVisibility(View.VISIBLE);
            shareBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showFailedToast() {

    }

    /**
     * Records a submit_bid user action tagged with this page as the source before the reservation
     * screen opens.
     */
    private void trackCreateBidBtn() {
        ObjectInfo objectInfo = ObjectInfo.create(this);
        objectInfo.put("source", "DesignCaseDetailPage");
        track.trackUserAction("submit_bid", objectInfo);
    }


    private void share() {
        // The popup is built once and reused for later share clicks.
        if (popupWindow == null) {
            popupWindow = new SharePopupWindow(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_wechat://微信好友
                            index = 3;
                            track.trackButton("share_design_to_wechat_friend");
                            break;
                        case R.id.btn_wechatmoments://微信朋友圈
                            index = 4;
                            track.trackButton("share_design_to_wechat_circle");
                            break;
                        // Other buttons leave index unchanged, so the download below still runs
                        // with the previous target, or with 0, which shares nothing.
                        default:
                            break;
                    }
                    // Sharing waits for the cover image download; its callbacks land in start,
                    // success and failed.
                    FileUtils.downloadImage(designCase.getCoverImage().getUrl(), CaseBrowseActivity.this);
                    popupWindow.dismiss();
                }
            });
        }
        popupWindow.show(this.getWindow().getDecorView());
    }
    /**
     * Download started: the dialog stays up until success() or failed() dismisses it.
     */
    @Override
    public void start() {
        progressDialog.show();
    }

    @Override
    public void success(String path) {
        progressDialog.dismiss();
        ShareModel shareModel = getShareModel();
        shareModel.imagePath = path;
        switch (index) {
            case 4:
                ShareUtils.shareToWeChatCircle(this, shareModel, this);
                break;

            case 3:
                ShareUtils.shareToWeChatFriends(this, shareModel, this);
                break;

            default:
                break;
        }
    }

    @Override
    public void failed() {
        progressDialog.dismiss();
    }


    /**
     * Reuses one ShareModel and rewrites its fields on each call. userId is set only when the
     * current user id is non-empty, so an earlier value can remain. The description comes from the
     * first effect picture, so the case needs at least one.
     */
    public ShareModel getShareModel() {
        if (shareModel == null) {
            shareModel = new ShareModel();
        }
        shareModel.applogoId = R.drawable.ic_launcher;
        shareModel.sharePageName = "案例看大图";
        if(!TextUtils.isEmpty(app.getUserInfo().user_id)){
            shareModel.userId = app.getUserInfo().user_id;
        }
        shareModel.shareUrl = "http://cases.example/anli/detail-"+designCase.getId();
        shareModel.title = parseShareParams(getString(R.string.design_case_share_title_format,designCase.getDesigner().getAccountName(),designCase.getTitle()));
        shareModel.description = parseShareParams(designCase.getEffectPics().get(0).getDescription());
        return shareModel;
    }

    private String parseShareParams(String param) {
        // Null or empty share texts fall back to a fixed promotional line.
        return TextUtils.isEmpty(param) ? "数百套绝美装修案例，我就要装成这个范儿！" : param;
    }

    @Override
    public void shareSuccess() {
        RequestUtil.userBehaviorApi("", "XW00006", getObjectId());
        RequestUtil.userGoldCoinsApi(app.getUserId_2(), "XW00005", getObjectId(), getString(R.string.share_case));
        track.trackUserAction("Share_Case", ObjectInfo.create(app).putAction("分享案例").putEntity("anli").putObjectId(getObjectId()));
    }

    @Override
    public void shareFailed(MSG message) {
    }
}
