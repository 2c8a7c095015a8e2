/*
 * Shows one design case. It reads the case id from the launching Intent, creates a
 * DesignCaseDetailPresenter with this activity as its view, and renders the loaded case in a
 * RecyclerView through DesignCaseAdapter. The presenter pulls ids, device and version data through
 * the getter overrides and answers through onGetDesignCaseSuccess, onGetDesignCaseFailure and
 * onIsCollected. Collecting goes presenter, then setCollectSuccess, then presenter.isCollected,
 * then onIsCollected(CollectResponse). Sharing goes popup click, then FileUtils.downloadImage,
 * then start/success/failed, then ShareUtils, then shareSuccess. The designCase field is state
 * shared by these paths, and several handlers dereference it, so they rely on a completed load.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.designcase.adapter.DesignCaseAdapter;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.product.ProductGridPageActivity;
import com.evvalio.jiagallery.reservation.DesignReservationActivity;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.SharePopupWindow;
import com.evvalio.jiagallery.widget.ShowFullSizeImagePW;
import com.evvalio.jiagallery.widget.listener.HidingViewScrollListener;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

/**
 * Serves as the presenter's view and as the listener for clicks, share results, image downloads,
 * photo paging and scroll hide/show events.
 */
public class DesignCaseDetailActivity extends BaseActivity implements IDesignCaseDetailPresenter.IDesignCaseDetailView, View.OnClickListener, ShareCallBack, FileUtils.DownloadCallBack, ShowFullSizeImagePW.CallBack, HidingViewScrollListener.OnHindAndShowLister {

    /**
     * A RESULT_OK return under this code reloads the case with isNotifyPosition set, so only the
     * commented row is refreshed.
     */
    private static final int DESIGN_CASE_COMMENT_REQUEST_CODE = 101;

    /**
     * Extra keys written by getStarIntent; the case id is read in onCreate and the designer id
     * lazily in getDesignerId.
     */
    private static final String DESIGN_CASE_ID_KEY = "design_case_id";
    private static final String DESIGNER_ID_KEY = "designer_id";

    private TextView collectButton;
    private TextView collectNum;
    private JiaSimpleDraweeView designerIcon;
    private JiaSimpleDraweeView headerDesignerIcon;
    private RecyclerView recyclerView;
    private TextView reservationTextView;
    private TextView allProcutTextView;
    private View toolBar;
    private View titleBar;
    private ImageButton backButton;
    private ImageView shareButton;
    private ProgressDialog progressDialog;
    IDesignCaseDetailPresenter presenter;
    private DesignCaseAdapter adapter;
    private SharePopupWindow popupWindow;
    private TextView title;
    /**
     * Share target chosen in the popup: 3 or 4. success() reads it after the image download
     * finishes; any other value shares nothing.
     */
    private int index;
    private ShareModel shareModel;
    private String designerId;
    private String designCaseId;
    private DesignCase designCase;
    /**
     * 收藏数格式化结果
     */
    private String collectionCount;

    private String objectId;
    private String userId;
    /**
     * Adapter position of the row whose comment page was opened, stored by navigateToComment; it
     * stays -1 until then.
     */
    private int position = -1;
    /**
     * 标识是否只刷新指定位置
     */
    private boolean isNotifyPosition;

    /**
     * @param context      Context
     * @param designCaseId String
     * @param designerId   String
     * @return Intent
     */
    public static Intent getStarIntent(Context context, String designCaseId, String designerId) {
        // Both ids travel as string extras; the designer id is not read at startup, only on
        // demand.
        Intent i = new Intent();
        i.setClass(context, DesignCaseDetailActivity.class);
        i.putExtra(DESIGNER_ID_KEY, designerId);
        i.putExtra(DESIGN_CASE_ID_KEY, designCaseId);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The case id comes from DESIGN_CASE_ID_KEY, but a non-empty "data" extra overrides it; if
        // both are empty, designCaseId stays null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(DESIGN_CASE_ID_KEY))) {
            designCaseId = getIntent().getStringExtra(DESIGN_CASE_ID_KEY);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
            designCaseId = getIntent().getStringExtra("data");
        }
        // initView must run before the request, because it shows the progress dialog that the load
        // callbacks dismiss and binds the views they write into.
        setContentView(R.layout.activity_design_case_detail);
        initView();
        presenter = new DesignCaseDetailPresenter();
        // The view is attached before getDesignCase so the presenter can read getDesignCaseId and
        // the other getters and deliver its result here.
        presenter.setIDesignCaseDetailView(this);
        presenter.getDesignCase();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return reloads; other result codes leave the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case DESIGN_CASE_COMMENT_REQUEST_CODE:
                    isNotifyPosition = true;
                    presenter.getDesignCase();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter field is nulled after detaching, so no presenter call may run from this
        // activity once it is destroyed.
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
        // Cached from the case id on first use; while designCaseId is null, each call tries again.
        if (objectId == null) {
            objectId = getDesignCaseId();
        }
        return objectId;
    }

    @Override
    public void onClick(View v) {
        // btn_collect is the collect count view, so tapping the count toggles collecting. Three
        // designer views open the designer page. btn_comment is the all-products button and needs
        // a loaded case and a numeric designCaseId for Integer.valueOf.
        switch (v.getId()) {
            case R.id.btn_reservation:
                navigateToReservation();
                break;
            case R.id.btn_collect:
                presenter.collectDesignCase();
                break;
            case R.id.design_case_designer:
            case R.id.title_icon_designer:
            case R.id.icon_designer:
                navigateToDesignerDetail();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_share:
                share();
                break;
            case R.id.btn_comment:
                startActivity(ProductGridPageActivity.getStartPageIntent(this, Integer.valueOf(designCaseId), designCase.getMaterialTitle(), designCase.getMaterialUrl()));
                break;
            default:
                break;
        }
    }

    /**
     * Records the reservation tap with this page id as its source; it is called only after
     * navigateToReservation has checked that the case is loaded.
     */
    private void trackCreateBidBtn() {
        ObjectInfo objectInfo = ObjectInfo.create(this);
        objectInfo.put("source", getPageId());
        track.trackUserAction("submit_bid", objectInfo);
    }

    @Override
    public String getUserId_2() {
        // Cached from app once non-empty; while the app has no user id, every call asks the app
        // again.
        if (TextUtils.isEmpty(userId)) {
            userId = app.getUserId_2();
        }
        return userId;
    }

    public String getDesignerId() {
        // Read lazily from the launching Intent and re-read while it is still empty.
        if (TextUtils.isEmpty(designerId)) {
            designerId = getIntent().getStringExtra(DESIGNER_ID_KEY);
        }
        return designerId;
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
        // Returns the flag that onIsCollected(boolean) writes back, so it follows server
        // responses; it requires a loaded case.
        return designCase.isCollected();

    }

    @Override
    public void setCollectSuccess(boolean success) {
        // success true means the case is now collected. After the toast and tracking with
        // is_favorite, presenter.isCollected refreshes the count and state through
        // onIsCollected(CollectResponse).
        if (success) {
            RequestUtil.userBehaviorApi(app.getUserId_2(), "XW00005", designCase.getId());
            new PromptToast(this).setText(getString(R.string.collect_success));
        } else {
            new PromptToast(this).setText(getString(R.string.uncollect_success));
        }
        track.trackUserAction("Favorite_Case", ObjectInfo.create(this)
                .putAction("收藏案例").putEntity(getEntity()).putObjectId(designCase.getId()).putValue("is_favorite", success));
        presenter.isCollected();

    }

    @Override
    public void navigateToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onGetDesignCaseSuccess(DesignCase designcase) {
        // Dismissed before the null check, so the dialog also closes when the presenter delivers
        // no case.
        progressDialog.dismiss();
        this.designCase = designcase;
        if (designCase != null) {
            // The adapter is created on the first successful load only; later reloads reuse it and
            // just replace its case.
            if (adapter == null) {
                adapter = new DesignCaseAdapter(this);
                recyclerView.setAdapter(adapter);
            }
            adapter.setDesignCase(designcase);
            // After returning from comments, only the row stored by navigateToComment is redrawn
            // instead of the whole list.
            if (isNotifyPosition) {
                adapter.notifyItemChanged(position);
            } else {
                adapter.notifyDataSetChanged();
            }

            getDesignerIcon().setImageUrl(Util.getAvatarUrl(designcase.getDesigner().getPhoto()));
            getHeaderDesignerIcon().setImageUrl(Util.getAvatarUrl(designcase.getDesigner().getPhoto()));
            // Counts above 9999 are capped as text, e.g. 12345 becomes "9999+" while 250 stays
            // "250"; the scroll listener reuses this string.
            collectionCount = String.valueOf((designCase.getCollectCount() > 9999 ? "9999+" : designCase.getCollectCount()));
            getCollectNum().setText(collectionCount);
            onIsCollected(designCase.isCollected());
            // The gold coin request is sent only when a user id is present.
            if (!TextUtils.isEmpty(app.getUserId_2())) {
                RequestUtil.userGoldCoinsApi(app.getUserId_2(), "XW00004", designCase.getId(), getString(R.string.read_case));
            }
            // Registered designers show ask_for_design, others order_free_design;
            // navigateToReservation forwards this text as the title for registered designers.
            reservationTextView.setText(designCase.getDesigner().isRegisterDesigner() ? R.string.ask_for_design : R.string.order_free_design);
            allProcutTextView.setVisibility(designcase.isHasProduct() ? View.VISIBLE : View.GONE);
            // Reset so any later reload refreshes the full list again.
            isNotifyPosition = false;
        }
    }

    @Override
    public void onGetDesignCaseFailure() {
        progressDialog.dismiss();
    }

    @Override
    public void onIsCollected(CollectResponse response) {
        // The server's preformatted total replaces the locally capped string, so the scroll
        // listener shows the new value next time.
        collectionCount = response.getTotalCount();
        onIsCollected(response.isCollected());
        // Writes the text only while the header icon is not visible, i.e. in top-of-list mode;
        // otherwise the scroll listener keeps the count text empty.
        if (getHeaderDesignerIcon().getVisibility() != View.VISIBLE)
            collectButton.setText(collectionCount);
    }

    @Override
    public String getUserSelectCity() {
        return JiaLocationManager.getInstance().getUserSelectCity(this);
    }

    /**
     * Stores the state in designCase so isCollected stays consistent, then swaps the left drawable
     * of the count view between the selected and unselected icons.
     */
    private void onIsCollected(boolean isCollected) {
        designCase.setCollected(isCollected);
        Drawable collectnum_image;
        if (isCollected) {
            Resources res = getResources();
            collectnum_image = res.getDrawable(R.drawable.collection_select);
        } else {
            Resources res = getResources();
            collectnum_image = res.getDrawable(R.drawable.uncollection_select);
        }
        getCollectNum().setCompoundDrawablesWithIntrinsicBounds(collectnum_image, null, null, null);
    }

    /**
     * Showing the dialog here covers the first load, which begins right after initView returns.
     */
    private void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        registerListener();
    }

    private void registerListener() {
        titleBar = findViewById(R.id.title_bar);
        backButton = (ImageButton) titleBar.findViewById(R.id.btn_back);
        shareButton = (ImageView) titleBar.findViewById(R.id.btn_share);
        collectButton = (TextView) titleBar.findViewById(R.id.btn_collect);
        title = (TextView) titleBar.findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        reservationTextView = (TextView) findViewById(R.id.btn_reservation);
        allProcutTextView = (TextView) findViewById(R.id.btn_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Switches the title bar between two modes by where the designer row inside adapter item 0
        // sits. E.g. item top -100 plus designer y 50 plus an 81 px dimension gives 31, which is
        // above zero, so the count and all-products label stay visible and the header icon hidden.
        // Once the sum drops to zero or below, or item 0 leaves the top, the texts clear and the
        // header icon shows. The code expects a first child to exist.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int index = recyclerView.getLayoutManager().getPosition(recyclerView.getChildAt(0));
                if (index == 0 && recyclerView.getChildAt(0).getY() + recyclerView.getChildAt(0).findViewById(R.id.design_case_designer).getY() + DesignCaseDetailActivity.this.getResources().getDimension(R.dimen.padding_81) > 0) {

                    getCollectNum().setText(collectionCount);
                    allProcutTextView.setText(getString(R.string.all_product));
                    getHeaderDesignerIcon().setVisibility(View.GONE);
                } else {
                    getCollectNum().setText(null);
                    allProcutTextView.setText(null);
                    getHeaderDesignerIcon().setVisibility(View.VISIBLE);
                }
            }
        });

        // Alpha 0 makes the bar fully transparent until onScroll raises it.
        titleBar.setBackgroundColor(getResources().getColor(R.color.color_main_title_bar));
        titleBar.getBackground().setAlpha(0);
        changeOtherColor(true);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        reservationTextView.setOnClickListener(this);
        allProcutTextView.setOnClickListener(this);
        getCollectNum().setOnClickListener(this);
        getDesignerIcon().setOnClickListener(this);
        getHeaderDesignerIcon().setOnClickListener(this);
        getDesignerIcon().setVisibility(View.VISIBLE);
        // The second scroll listener, registered with this activity as its listener.
        recyclerView.addOnScrollListener(new HidingViewScrollListener(this));

    }

    /**
     * 跳转到评论页
     *
     * @param position int
     */
    public void navigateToComment(int position) {
        // The raw position is kept for the partial refresh on return, while the picture is looked
        // up at position - 1, so adapter position 1 maps to effect picture 0.
        this.position = position;
        ObjectInfo objectInfo = ObjectInfo.create(this);
        objectInfo.putAction("comment");
        objectInfo.putObjectId(getObjectId());
        objectInfo.put("source", "case");
        JiaTrack.create(this).trackUserAction("comment", objectInfo);
        Intent i = new Intent();
        i.setClass(this, CommentActivity.class);
        i.putExtra("targetId", designCase.getEffectPics().get(position - 1).getId());
        i.putExtra("targetObject", "5");
        i.putExtra("title", designCase.getTitle());
        startActivityForResult(i, DESIGN_CASE_COMMENT_REQUEST_CODE);
    }

    private void navigateToDesignerDetail() {
        // Needs a loaded case whose designer user id parses as an integer.
        Intent intent = DesignerActivity.getStartIntent(this, Integer.valueOf(designCase.getDesigner().getUserId()));
        startActivity(intent);
    }

    private void navigateToReservation() {
        // Nothing happens until the case has loaded with a designer.
        if (designCase != null && designCase.getDesigner() != null) {
            trackCreateBidBtn();
            Intent intent = DesignReservationActivity.getStartIntentFromDesignCase(this, designCase.getDesignerId(), designCase.getId());
            intent.putExtra("source_from_type", 2);
            // 注册设计师是申请免费设计，否则是预约免费设计
            if (designCase.getDesigner().isRegisterDesigner()) {
                intent.putExtra("extra_title", reservationTextView.getText());
            }
            startActivity(intent);
        }
    }

    /**
     * The view getters look up their view once on first call and cache it; this must happen after
     * setContentView.
     */
    public JiaSimpleDraweeView getDesignerIcon() {
        if (designerIcon == null) {
            designerIcon = (JiaSimpleDraweeView) findViewById(R.id.icon_designer);
        }
        return designerIcon;
    }

    public JiaSimpleDraweeView getHeaderDesignerIcon() {
        if (headerDesignerIcon == null) {
            headerDesignerIcon = (JiaSimpleDraweeView) findViewById(R.id.title_icon_designer);
        }
        return headerDesignerIcon;
    }


    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public View getToolBar() {
        if (toolBar == null) {
            toolBar = findViewById(R.id.tool_bar);
        }
        return toolBar;
    }


    /**
     * Finds btn_collect in the whole window, whereas registerListener searches only inside the
     * title bar for collectButton.
     */
    public TextView getCollectNum() {
        if (collectNum == null) {
            collectNum = (TextView) findViewById(R.id.btn_collect);
        }
        return collectNum;
    }

    /**
     * 分享
     */
    public void share() {
        // The popup is built once and reused. A click records the target and then downloads the
        // cover image with this activity as callback; sharing continues in success(). Buttons
        // other than the two listed leave index at its previous value.
        if (popupWindow == null) {
            popupWindow = new SharePopupWindow(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_wechat:
                            index = 3;
                            track.trackButton("share_design_to_wechat_friend");
                            break;
                        case R.id.btn_wechatmoments:
                            index = 4;
                            track.trackButton("share_design_to_wechat_circle");
                            break;
                    }
                    FileUtils.downloadImage(designCase.getCoverImage().getUrl(), DesignCaseDetailActivity.this);
                    popupWindow.dismiss();
                }
            });
        }
        popupWindow.show(getWindow().getDecorView());
    }

    /**
     * 获取分享数据
     *
     * @return ShareModel
     */
    public ShareModel getShareModel() {
        // The model is reused, but its fields are refreshed on every call so they follow the
        // current case. userId is overwritten only when non-empty, so otherwise the earlier value
        // remains.
        if (shareModel == null) {
            shareModel = new ShareModel();
        }
        shareModel.applogoId = R.drawable.ic_launcher;
        shareModel.sharePageName = "案例详情页";
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            shareModel.userId = app.getUserInfo().user_id;
        }
        shareModel.shareUrl = "http://" + "share.example/anli/detail-" + getObjectId();
        // Title and description both pass through parseShareParams; the description comes from the
        // first effect picture, so the case needs at least one.
        shareModel.title = parseShareParams(getString(R.string.design_case_share_title_format, designCase.getDesigner().getAccountName(), designCase.getTitle()));
        // description 为空时使用默认文案
        shareModel.description = parseShareParams(designCase.getEffectPics().get(0).getDescription());
        return shareModel;

    }

    /**
     * 跳转到看图界面
     *
     * @param index int
     */
    public void showImage(int index) {

        // Capacity covers the effect pictures plus one floor plan. Only the first house picture is
        // added, ahead of the effect pictures, so viewer indexes shift by one when it exists. A
        // new DesignCase carries the combined list, so designCase is left unchanged.
        ArrayList<DesignCasePage> designCaseList = new ArrayList<>(designCase.getEffectPics().size() + 1);
        if (designCase.getHousePics() != null && designCase.getHousePics().size() > 0) {
            designCaseList.add(designCase.getHousePics().get(0));
        }
        designCaseList.addAll(designCase.getEffectPics());
        DesignCase bean = new DesignCase();
        bean.setId(designCase.getId());
        bean.setTitle(designCase.getTitle());
        bean.setEffectPics(designCaseList);
        bean.setCoverImage(designCase.getCoverImage());
        bean.setMaterialTitle(designCase.getMaterialTitle());
        bean.setMaterialUrl(designCase.getMaterialUrl());
        bean.setDesigner(designCase.getDesigner());
        bean.setBudgets(designCase.getBudgets());
        bean.setTimeLabels(designCase.getTimeLabels());
        bean.setRecommendDesignCases(designCase.getRecommendDesignCases());
        startActivity(CaseBrowseActivity.getStartPageIntent(this, index, bean));
    }

    private String parseShareParams(String param) {
        // Null or empty input falls back to the fixed promotional text.
        return TextUtils.isEmpty(param) ? "数百套绝美装修案例，我就要装成这个范儿！" : param;
    }

    @Override
    public void shareSuccess() {
        // Runs after a successful share: it reports the behaviour, requests gold coins for the
        // current user and tracks the share, all keyed by the case object id.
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
        // The download callbacks bracket the dialog: start shows it, and success and failed both
        // dismiss it.
        progressDialog.show();
    }

    @Override
    public void success(String path) {
        progressDialog.dismiss();
        // The downloaded image path is attached to a freshly filled model; index 3 sends to
        // friends, 4 to the circle, and this activity receives the result.
        ShareModel shareModel = getShareModel();
        shareModel.imagePath = path;
        switch (index) {
            case 3:
                ShareUtils.shareToWeChatFriends(DesignCaseDetailActivity.this, shareModel, this);
                break;
            case 4:
                ShareUtils.shareToWeChatCircle(DesignCaseDetailActivity.this, shareModel, this);
                break;
        }
    }

    @Override
    public void failed() {
        progressDialog.dismiss();
    }

    private void onLoinBack(Intent data, int requestCode) {
        presenter.isCollected();
    }

    @Override
    public void showFailedToast() {
    }

    @Override
    public void onPhotoPageSelected(int position) {

        // position is the page index reported by the image viewer; it is tracked with a fixed page
        // id.
        ObjectInfo objectInfo = ObjectInfo.create(this).putAction("看案例大图").putEntity("case_photo").putObjectId(getDesignerId());
        objectInfo.put("index", position);
        objectInfo.put("app_page_id", "DesignCaseImageDetailPage");
        JiaTrack.create(this).trackUserAction("Read_Case", objectInfo);
    }

    /**
     * hideTitle and showTitle change visibility only when it differs from the target state.
     */
    public void hideTitle() {
        if (titleBar.getVisibility() == View.VISIBLE) {
            titleBar.setVisibility(View.GONE);
        }

    }

    public void showTitle() {
        if (titleBar.getVisibility() != View.VISIBLE) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param recyclerView RecyclerView
     * @param dx           int x轴的偏移量
     * @param dy           int y轴的偏移量
     */
    @Override
    public void onScroll(RecyclerView recyclerView, int dx, int dy) {

        // Fades the bar by how far item 0 has scrolled up: top -50 with height 200 gives
        // 50*255/200 = 63.75, cast to alpha 63; top 0 gives 0. Once another item is first, alpha
        // is 255. With no child, the alpha is left unchanged.
        int pos = 0;
        View firstVisiableChildView = recyclerView.getChildAt(pos);
        if (firstVisiableChildView != null) {
            int itemPos = recyclerView.getLayoutManager().getPosition(firstVisiableChildView);
            if (itemPos == pos) {
                // 获取到头部不可见部分（负数）与头部控件高度的比值
                float pro = -1.0F * firstVisiableChildView.getTop() * 255.0F / (firstVisiableChildView.getHeight());
                int alpha = (int) pro;
                titleBar.getBackground().setAlpha(alpha);
            } else {
                titleBar.getBackground().setAlpha(255);
            }
        }
    }

    /**
     * Sets the selected state of the four title bar buttons together; this file calls it only with
     * true.
     */
    private void changeOtherColor(boolean isNotTop) {
        backButton.setSelected(isNotTop);
        shareButton.setSelected(isNotTop);
        allProcutTextView.setSelected(isNotTop);
        collectButton.setSelected(isNotTop);
    }

    /**
     * Left empty, so hide and show events from the scroll listener change nothing on screen.
     */
    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

}
