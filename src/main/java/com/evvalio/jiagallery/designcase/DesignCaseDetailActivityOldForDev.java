/*
 * Shows one design case as a swipeable pager and wires its actions: favoriting, sharing the cover
 * image, commenting on a photo, opening the designer, booking a design and opening a photo
 * browser. onCreate reads the case id from the intent, shows a progress dialog and asks a
 * presenter to load the case. The presenter pulls the case id, user, device, version and city
 * through this view's getters and answers through onGetDesignCaseSuccess, onIsCollected and
 * setCollectSuccess. The loaded designCase is shared state that most handlers read, so they assume
 * loading has succeeded. Page changes restyle the title bar and toolbar, and sharing runs as popup
 * choice, then cover download, then a hand-off to ShareUtils.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selsavex.android.data.entity.designcase.detail.CollectResponse;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.designcase.detail.DesignCasePage;
import com.selsavex.android.domain.designcase.DesignCaseDetailPresenter;
import com.selsavex.android.domain.designcase.IDesignCaseDetailPresenter;
import com.selsavex.android.track.JiaTrack;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.reservation.DesignReservationActivity;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.SharePopupWindow;
import com.evvalio.jiagallery.widget.ShowFullSizeImagePW;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

public class DesignCaseDetailActivityOldForDev extends BaseActivity
        implements IDesignCaseDetailPresenter.IDesignCaseDetailView, View.OnClickListener
        , ViewPager.OnPageChangeListener, ShareCallBack, FileUtils.DownloadCallBack,
        ShowFullSizeImagePW.CallBack {


    /**
     * Intent extra keys written by getStarIntent; the case id is read in onCreate and the designer
     * id lazily in getDesignerId.
     */
    private static final String DESIGNER_ID_KEY = "designer_id";
    private static final String DESIGN_CASE_ID_KEY = "design_case_id";
    /**
     * Created in onCreate after the views exist; onDestroy detaches this view from it and then
     * drops it.
     */
    IDesignCaseDetailPresenter presenter;
    private ViewPager viewPager;
    private View toolBar;
    private TextView collectNum;

    private JiaSimpleDraweeView designerIcon;
    private TextView reservationTextView;

    private ProgressDialog progressDialog;
    /**
     * Null until onGetDesignCaseSuccess runs, and that method also stores a null result here.
     */
    private DesignCase designCase;

    private String designCaseId;
    private String designerId;
    private String userId;


    private SharePopupWindow popupWindow;
    private ShareModel shareModel;

    private FragmentAdapter adapter;
    private TextView title;
    private View titleBar;
    private ImageButton backButton;
    private ImageButton shareButton;
    private TextView commentTextView;
    private TextView collectButton;


    private String objectId;

    // Share target chosen in the popup: 3 = WeChat friends, 4 = WeChat moments
    private int index;

    private Drawable drawableCommentWhite;

    /**
     * Builds the launch intent carrying both ids under the keys above; the caller still has to
     * start it.
     */
    public static Intent getStarIntent(Context context, String designCaseId,
                                       String designerId) {
        Intent intent = new Intent();
        intent.setClass(context, DesignCaseDetailActivityOldForDev.class);
        intent.putExtra(DESIGNER_ID_KEY, designerId);
        intent.putExtra(DESIGN_CASE_ID_KEY, designCaseId);
        return intent;
    }

    /**
     * Pager position saved in onPause and reapplied in onResume and after each load, so the user
     * returns to the same page.
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or missing extra leaves designCaseId unchanged, which is null on a fresh start.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(DESIGN_CASE_ID_KEY))) {
            designCaseId = getIntent().getStringExtra(DESIGN_CASE_ID_KEY);
        }

        // A non-empty "data" extra is read second, so it overrides design_case_id when both are
        // present.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
            designCaseId = getIntent().getStringExtra("data");
        }
        setContentView(R.layout.activity_design_case_detail);
        // initView must run before the presenter starts, because it creates the progressDialog
        // that the load callbacks dismiss.
        initView();
        JiaTrack.create(this).trackUserAction("Read_Case", ObjectInfo.create(app).putAction("浏览案例")
                .putEntity("case").putObjectId(getObjectId()));
        // The view is attached before getDesignCase, which the presenter needs to call back into
        // this activity.
        presenter = new DesignCaseDetailPresenter();
        presenter.setIDesignCaseDetailView(this);
        presenter.getDesignCase();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is only set once the case has loaded, so an early resume skips restoring the
        // page.
        if(viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(currentIndex);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(viewPager.getAdapter() != null) {
            currentIndex = viewPager.getCurrentItem();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1002 is the request code used by navigateToLogin.
            case 1002:
                onLoinBack(data, resultCode);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.setIDesignCaseDetailView(null);
        presenter = null;
    }

    @Override
    public String getName() {
        return "案例详情";
    }

    @NonNull
    @Override
    public String getPageId() {
        return "DesignCaseDetailPage";
    }

    @Override
    protected String getEntity() {
        return "case_detail";
    }

    @Override
    protected String getObjectId() {
        // Caches the case id on first call; while designCaseId is still null the lookup is
        // repeated on each call.
        return objectId == null ? objectId = getDesignCaseId() : objectId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_share:
                share();
                break;
            case R.id.btn_collect:
                presenter.collectDesignCase();
                break;
            case R.id.icon_designer:
            case R.id.design_case_designer:
                navigateToDesignerDetail();
                break;

            case R.id.btn_reservation:
                trackCreateBidBtn();
                navigateToReservation();
                break;
            case R.id.cover_image:
                showImage();
                break;

            case R.id.btn_comment:
                navigateToComment();
                break;
            default:
                break;
        }
    }

    private void trackCreateBidBtn() {
        // The last pager page logs a separate button event, so bookings made from the final page
        // can be told apart.
        if(viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
            track.trackButton("create_bid_case_last");
        } else {
            track.trackButton("create_bid_case");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The last page hides the toolbar, collect count, designer icon, comment and collect
        // buttons, and shows a truncated case title on a styled bar.
        if(position == viewPager.getAdapter().getCount() - 1) {
            getToolBar().setVisibility(View.GONE);
            getCollectNum().setVisibility(View.GONE);
            designerIcon.setVisibility(View.GONE);
            commentTextView.setVisibility(View.GONE);

            collectButton.setVisibility(View.GONE);
            String title = designCase.getTitle();
            // Titles longer than 12 characters are cut to their first 12; a 20-character title
            // shows only characters 0 to 11.
            if(!TextUtils.isEmpty(title) && title.length() > 12) {
                title = title.substring(0,12);
            }
            this.title.setText(title);
            titleBar.setBackgroundResource(R.drawable.bg_drawable_case_title_bar);
            backButton.setImageResource(R.drawable.arrow_left);
            shareButton.setImageResource(R.drawable.icon_share_green);


        } else {
            getToolBar().setVisibility(View.VISIBLE);
            getCollectNum().setVisibility(View.VISIBLE);
            collectButton.setVisibility(View.VISIBLE);

            commentTextView.setVisibility(position == 0 ? View.GONE:View.VISIBLE);
           // Page 0 has no comment button or designer icon; pages 1 to count-2 map to effect
           // pictures shifted by one.
           if(position == 0) {
               commentTextView.setVisibility(View.GONE);
               designerIcon.setVisibility(View.GONE);
           } else {
               // Position 3 reads the comment total of effectPics index 2.
               int commentCount = ((DesignCasePage)designCase.getEffectPics().get(position - 1)).getCommentTotalCount();
               commentTextView.setVisibility(View.VISIBLE);

               // Counts above 9999 show as "9999+", so 12000 becomes "9999+" and 42 stays "42".
               commentTextView.setText(String.format("%s",commentCount>9999 ? "9999+" : commentCount));
               designerIcon.setVisibility(View.VISIBLE);

           }


            // Middle pages clear the title and switch the back and share icons to their white
            // variants.
            this.title.setText("");
            backButton.setImageResource(R.drawable.arrow_left_white);
            shareButton.setImageResource(R.drawable.icon_share_white);

        }
        ObjectInfo objectInfo =  ObjectInfo.create(this);
        objectInfo.put("index", position);
        // Each page turn is logged with its index, using the designer id as the object id.
        track.trackUserAction("Read_Case", objectInfo.putAction("看案例详情翻页").putEntity(getEntity()).putObjectId(getDesignerId()));

        // Re-shows the title bar in case hideTitle removed it earlier.
        showTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }



    @Override
    public String getUserId_2() {
        // Caches the user id only once it is non-empty; otherwise the app is asked again on each
        // call.
        return TextUtils.isEmpty(userId) ? userId = app.getUserId_2() : userId;
    }

    public String getDesignerId() {
        // Lazily reads the designer id from the launch intent and caches it once it is non-empty.
        return TextUtils.isEmpty(designerId)
                ? designerId = getIntent().getStringExtra(DESIGNER_ID_KEY)
                : designerId;
    }

    @Override
    public String getDesignCaseId() {
        return designCaseId;
    }

    @Override
    public String getDeviceId_2() {
        return Util.getDeviceId(this);
    }

    @Override
    public String getVersion() {
        return Util.getVersionName(this);
    }

    @Override
    public boolean isCollected() {
        // Reads the flag kept current by onIsCollected(boolean).
        return designCase.isCollected();
    }

    @Override
    public void setCollectSuccess(boolean success) {
        // A true result means the case is now collected, and a behavior event is sent; false shows
        // the uncollected toast.
        if (success) {
            RequestUtil.userBehaviorApi(app.getUserId_2(), "XW00005", designCase.getId());
            new PromptToast(this).setText(getString(R.string.collect_success));
        } else {
            new PromptToast(this).setText(getString(R.string.uncollect_success));
        }
        track.trackUserAction("Favorite_Case", ObjectInfo.create(this)
                .putAction("收藏案例").putEntity(getEntity()).putObjectId(designCase.getId()).putValue("is_favorite", success));

        // Asks the presenter for the current state, which arrives in
        // onIsCollected(CollectResponse) and updates the icon.
        presenter.isCollected();
    }

    @Override
    public void navigateToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        // Started for a result so onActivityResult can refresh the collected state after logging
        // in.
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onGetDesignCaseSuccess(DesignCase designcase) {
        // Dismissed first, so the dialog closes even when the presenter returns a null case.
        progressDialog.dismiss();
        designCase = designcase;
        if (designCase != null) {
            // The adapter is created on the first load and reused afterwards with the new case.
            if (adapter == null) {
                adapter = new FragmentAdapter(getSupportFragmentManager(), designcase);
            } else {
                adapter.setDesignCase(designcase);
            }
            getViewPager().setAdapter(adapter);
            // Restores the saved page now that the pager has pages.
            viewPager.setCurrentItem(currentIndex);
            getDesignerIcon().setImageUrl(Util.getAvatarUrl(designcase.getDesigner().getPhoto()));
            int count = designCase.getCollectCount();
            // Collect counts above 9999 display as "9999+".
            getCollectNum().setText(String.valueOf(count>9999? "9999+":count));
            onIsCollected(designCase.isCollected());
            // Gold-coin credit for reading the case is requested only when a user id is known.
            if (!TextUtils.isEmpty(app.getUserId_2())) {
                RequestUtil.userGoldCoinsApi(app.getUserId_2(), "XW00004", designCase.getId(), getString(R.string.read_case));
            }
            // Registered designers get the ask-for-design label; others get order_free_design,
            // which navigateToReservation later passes on as the screen title.
            reservationTextView.setText(designCase.getDesigner().isRegisterDesigner()? R.string.ask_for_design:R.string.order_free_design);

        }

    }

    @Override
    public void onGetDesignCaseFailure() {
        progressDialog.dismiss();
    }

    @Override
    public void onIsCollected(CollectResponse response) {

        // Updates the stored flag and icon, then the collect button text from the response total.
        onIsCollected(response.isCollected());
        collectButton.setText(response.getTotalCount());

    }

    @Override
    public String getUserSelectCity() {
        return JiaLocationManager.getInstance().getUserSelectCity(this);
    }


    private void onIsCollected(boolean isCollected) {
        // Keeps designCase in step with the server, so isCollected() returns the latest state.
        designCase.setCollected(isCollected);
        Drawable drawable;
        if (isCollected) {
            drawable = getResources().getDrawable(R.drawable.icon_collected_white);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_uncollected_white);
        }

        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's current bounds, so they are set to
            // its intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        getCollectNum().setCompoundDrawables(drawable, null, null, null);

    }


    @Override
    public void showFailedToast() {

    }
    private void initView() {

        // White comment icon drawn from an icon-font glyph at the text_size_24 size;
        // registerListener attaches it to the comment button.
        drawableCommentWhite = new TypefaceDrawable(new TypefaceIcon(
                getResources().getColorStateList(R.color.icon_white), "\ue63a",
                getResources().getDimension(R.dimen.text_size_24)));

        progressDialog = new ProgressDialog(this);
        // Shown until the load callbacks dismiss it.
        progressDialog.show();
        registerListener();
    }

    private void registerListener() {
        // The back, share, collect and title views are looked up inside the title bar, which the
        // page handlers restyle.
        titleBar = findViewById(R.id.title_bar);
        backButton = (ImageButton) titleBar.findViewById(R.id.btn_back);
        shareButton = (ImageButton) titleBar.findViewById(R.id.btn_share);
        collectButton = (TextView) titleBar.findViewById(R.id.btn_collect);
        title = (TextView) titleBar.findViewById(R.id.title);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        reservationTextView = (TextView) findViewById(R.id.btn_reservation);
        reservationTextView.setOnClickListener(this);
        commentTextView = (TextView)findViewById(R.id.btn_comment);

        commentTextView.setCompoundDrawablesWithIntrinsicBounds(drawableCommentWhite, null, null, null);

        commentTextView.setOnClickListener(this);

        getViewPager().addOnPageChangeListener(this);
        // The collect count view is the same btn_collect view as collectButton, so it gets the
        // same click handling.
        getCollectNum().setOnClickListener(this);

        getDesignerIcon().setOnClickListener(this);

    }
    private void navigateToComment() {
        ObjectInfo objectInfo = ObjectInfo.create(this);
        objectInfo.putAction("comment");
        objectInfo.putObjectId(getObjectId());
        objectInfo.put("source", "case");
        JiaTrack.create(this).trackUserAction("comment",objectInfo);
        // The comment button is hidden on page 0, where index - 1 would be -1; from page n the
        // comment targets effect picture n - 1.
        int index = viewPager.getCurrentItem();

        Intent intent = new Intent();
        intent.setClass(this, CommentActivity.class);
        intent.putExtra("targetId", ((DesignCasePage)designCase.getEffectPics().get(index - 1)).getId());
        intent.putExtra("targetObject", "5");
        intent.putExtra("title", designCase.getTitle());

        startActivity(intent);
    }

    private void navigateToDesignerDetail() {
        // Integer.valueOf throws NumberFormatException when the designer user id is not numeric.
        Intent intent = DesignerActivity.getStartIntent(this,
                Integer.valueOf(designCase.getDesigner().getUserId()));
        startActivity(intent);
    }

    private void navigateToReservation() {
        track.trackUserAction("create_bid",
                ObjectInfo.create(this).putEntity("bid"));
        // A create_bid event is logged even when no designer is present and nothing opens.
        if (designCase.getDesigner() != null) {
            ObjectInfo info = ObjectInfo.create(this);
            info.put("source", "DesignCaseDetailPage");
            track.trackUserAction("submit_bid", info);
            Intent intent = new Intent(this, DesignReservationActivity.class);
            // Only unregistered designers pass the button's current label as the reservation
            // screen title.
            if(!designCase.getDesigner().isRegisterDesigner()) {
                intent.putExtra("extra_title", reservationTextView.getText());
            }
            intent.putExtra("source_from_type", 2);
            intent.putExtra("extra_designer_id", designCase.getDesignerId());
            intent.putExtra("extra_design_case_id", designCase.getId());
            startActivity(intent);
        }
    }


    /**
     * The designer avatar view is found once and cached; the other view getters below follow the
     * same lazy lookup.
     */
    public JiaSimpleDraweeView getDesignerIcon() {
        return designerIcon == null ? designerIcon = (JiaSimpleDraweeView) findViewById(
                R.id.icon_designer) : designerIcon;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public View getToolBar() {
        return toolBar == null ? toolBar = findViewById(R.id.tool_bar) : toolBar;
    }

    public ViewPager getViewPager() {
        return viewPager == null ? viewPager = (ViewPager) findViewById(R.id.view_pager) : viewPager;
    }


    public TextView getCollectNum() {
        return collectNum == null ? collectNum = (TextView) findViewById(R.id.btn_collect) : collectNum;
    }

    public void share() {
        if (popupWindow == null) {
            // The popup and its click handler are built on first use and reused for later shares.
            popupWindow = new SharePopupWindow(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_wechat:
                            // Any other button keeps the previous index, and success only shares
                            // for 3 or 4.
                            index = 3;
                            track.trackButton("share_design_to_wechat_friend");
                            break;
                        case R.id.btn_wechatmoments:
                            track.trackButton("share_design_to_wechat_circle");
                            index = 4;
                            break;
                        default:break;
                    }

                    // Downloads the cover image; start, success and failed then continue the share
                    // flow on this activity.
                    FileUtils.downloadImage(designCase.getCoverImage().getUrl(), DesignCaseDetailActivityOldForDev.this);
                    popupWindow.dismiss();
                }
            });
        }
        popupWindow.show(getWindow().getDecorView());
    }

    public ShareModel getShareModel() {

        // One ShareModel is reused, but its fields are refreshed on every call.
        if (shareModel == null)
            shareModel = new ShareModel();

        shareModel.applogoId = R.drawable.ic_launcher;
        shareModel.sharePageName = "案例详情页";
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            shareModel.userId = app.getUserInfo().user_id;
        }
        shareModel.shareUrl = "http://cases.example/anli/detail-" + (getObjectId());
        // Title and description fall back to a fixed slogan through parseShareParams when empty;
        // the description comes from the first effect picture.
        shareModel.title = parseShareParams(getString(R.string.design_case_share_title_format,
                designCase.getDesigner().getAccountName(), designCase.getTitle()));
        shareModel.description = parseShareParams((((DesignCasePage) designCase.getEffectPics().get(0)).getDescription()));
        return shareModel;

    }

    public void showImage() {
        // With 2 house pictures and 5 effect pictures, the list holds 6 entries: the first house
        // picture, then all 5 effect pictures.
        ArrayList<DesignCasePage> designCaseList = new ArrayList<>(designCase.getEffectPics().size() + 1);
        if (designCase.getHousePics() != null && designCase.getHousePics().size() > 0) {
            designCaseList.add(designCase.getHousePics().get(0));
        }
        designCaseList.addAll(designCase.getEffectPics());

        // A copy of the case whose effect list is the combined list, so the browser sees the house
        // picture as an ordinary page.
        DesignCase newCase = new DesignCase();
        newCase.setId(designCase.getId());
        newCase.setTitle(designCase.getTitle());
        newCase.setEffectPics(designCaseList);
        newCase.setCoverImage(designCase.getCoverImage());
        newCase.setMaterialTitle(designCase.getMaterialTitle());
        newCase.setMaterialUrl(designCase.getMaterialUrl());
        newCase.setDesigner(designCase.getDesigner());
        newCase.setBudgets(designCase.getBudgets());
        newCase.setTimeLabels(designCase.getTimeLabels());
        newCase.setRecommendDesignCases(designCase.getRecommendDesignCases());

        // The browser opens at the pager's current position.
        startActivity(CaseBrowseActivity.getStartPageIntent(this, viewPager.getCurrentItem(), newCase));
    }

    private String parseShareParams(String param) {
        // Returns the fixed slogan for null or empty input and the input unchanged otherwise.
        return TextUtils.isEmpty(param) ? "数百套绝美装修案例，我就要装成这个范儿！" : param;
    }

    @Override
    public void shareSuccess() {

        // Records the share as a behavior event, a gold-coin credit and an analytics event, all
        // keyed by the case id.
        RequestUtil.userBehaviorApi("", "XW00006", getObjectId());
        RequestUtil.userGoldCoinsApi(app.getUserId_2(), "XW00005", getObjectId(), getString(R.string.share_case));
        track.trackUserAction("Share_Case", ObjectInfo.create(app)
                .putAction("分享案例").putEntity("anli").putObjectId(getObjectId()));

    }

    @Override
    public void shareFailed(MSG msg) {

    }

    @Override
    public void start() {
        // Download-start callback; success and failed both dismiss the dialog shown here.
        progressDialog.show();
    }

    @Override
    public void success(String imagePath) {
        progressDialog.dismiss();
        // Builds the share model from the loaded case and adds the downloaded image path before
        // dispatching on the target index.
        ShareModel model = getShareModel();
        model.imagePath = imagePath;
        switch (index ) {
            case 3:
                ShareUtils.shareToWeChatFriends(this, model, this);
                break;
            case 4:
                ShareUtils.shareToWeChatCircle(this, model, this);
                break;
            default:break;
        }
    }

    @Override
    public void failed() {
        // A failed download closes the dialog and shares nothing.
        progressDialog.dismiss();
    }

    @Override
    public void onPhotoPageSelected(int position) {
        // Called as the full-size photo viewer changes photo; logs the position under the image
        // detail page id.
        ObjectInfo objectInfo = ObjectInfo.create(this).putAction("看案例大图")
                .putEntity("case_photo").putObjectId(getDesignerId());

        objectInfo.put("index", position);
        objectInfo.put("app_page_id", "DesignCaseImageDetailPage");
        JiaTrack.create(this).trackUserAction("Read_Case",objectInfo);
    }

    private void onLoinBack(Intent intent, int resultCode) {
        // -1 equals Activity.RESULT_OK, so only a completed login refreshes the collected state.
        switch (resultCode) {
            case -1:
                presenter.isCollected();
                break;
        }
    }
    public void hideTitle(){
        // Only changes visibility when needed; showTitle mirrors this and is called on every page
        // selection.
        if(titleBar.getVisibility() == View.VISIBLE) {
            titleBar.setVisibility(View.GONE);
        }
    }

    public void showTitle() {
        if (titleBar.getVisibility() != View.VISIBLE) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }
}
