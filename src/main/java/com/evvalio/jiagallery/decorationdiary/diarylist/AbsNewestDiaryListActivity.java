/*
 * Shows a diary as a pull-to-refresh list with a title bar that fades in over the header, plus
 * collecting, sharing, liking, deleting, commenting and writing actions. onCreate builds the
 * presenter and layout, then calls the subclass's fresh(). The presenter calls back with the diary
 * response, which is stored and drives the title icons and the share text. Sharing runs in steps:
 * the share button opens a popup, a popup button picks shareType, the cover image is downloaded,
 * and the download callback builds and sends the share. Deleting and commenting both end by
 * calling fresh() again.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavex.android.data.api.CallBack;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;
import com.selsavex.android.data.entity.diary.SimpleUserDiaryResponse;
import com.selsavex.android.domain.diary.INewestDiaryListPresenter;
import com.selsavex.android.domain.diary.NewestDiaryListPresenter;
import com.selsavex.android.track.JiaTrack;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.decorationdiary.write.EditDiaryInfoActivity;
import com.evvalio.jiagallery.decorationdiary.write.WriteDiaryActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.reservation.widget.parent.CustomerViewDialog;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.SharePopupWindow;
import com.evvalio.jiagallery.widget.ShowFullSizeImagePW;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.listener.HidingViewScrollListener;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Base screen for diary lists: it acts as the presenter's view, the pull-to-refresh handler, the
 * click listener for its own buttons and the share popup's buttons, the scroll-fade listener, and
 * the share and image-download callback.
 */
public abstract class AbsNewestDiaryListActivity extends BaseActivity implements
        INewestDiaryListPresenter.INewestDiayListView, PtrHandler,
        View.OnClickListener, HidingViewScrollListener.OnHindAndShowLister, ShareCallBack,
        FileUtils.DownloadCallBack {

    /**
     * Request code for the comment screen; onActivityResult reloads the list only for this code
     * with RESULT_OK.
     */
    public static final int NEWEST_DIARY_REQUEST_CODE = 0x65;
    protected PullToRefreshLayout pullToRefreshLayout;
    protected RecyclerView recyclerView;
    protected NewestDiaryListAdapter adapter;
    /**
     * Last response from the presenter; success() builds the share text from it and skips sharing
     * while it is still null.
     */
    protected NewestDiaryListResponse diaryListResponse;

    protected ImageView fab;
    protected INewestDiaryListPresenter presenter;
    /**
     * True while the header is fully visible, so icons are drawn in white over the cover image;
     * changeCollectCount reads it to pick the icon set.
     */
    protected boolean isTop = true;
    protected ImageButton backButton;
    protected ImageButton shareButton;
    protected ImageView collect;
    protected TextView collectCount;
    protected View title_bar;
    protected boolean isCollected;
    protected SharePopupWindow popupWindow;

    /**
     * Id held between onClickDelete and the dialog's positive button, which passes it to
     * presenter.deleteDiary.
     */
    private int deleteUserDiaryInfoId;
    private Dialog exitDialog;
    protected PromptToast promptToast;
    /**
     * Set by the popup buttons and read in success(): 2 sends to friends, 1 to the circle, and any
     * other value shares nothing.
     */
    protected int shareType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_newest_diary_list);
        // The presenter must have its view before fresh() runs, because fresh() can lead to
        // callbacks on this activity.
        presenter = new NewestDiaryListPresenter();
        presenter.setView(this);
        init();
        fresh();
    }

    /**
     * Subclasses load their data here; it runs on create, on pull-to-refresh, after a delete and
     * after a comment screen returns RESULT_OK.
     */
    protected abstract void fresh();

    protected void init() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        pullToRefreshLayout.setPtrHandler(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        fab = (ImageView) findViewById(R.id.fab);
        fab.setImageDrawable(new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.icon_white),
                "\ue62f",
                getResources().getDimension(R.dimen.text_size_20))));

        backButton = (ImageButton) findViewById(R.id.ibtn_back);
        shareButton = (ImageButton) findViewById(R.id.ibtn_share);
        collect = (ImageView) findViewById(R.id.iv_collect);
        collectCount = (TextView) findViewById(R.id.tv_collect_count);
        title_bar = findViewById(R.id.rl_diary_title);
        // The solid title colour starts fully transparent, and onScroll raises its alpha as the
        // header scrolls away.
        title_bar.setBackgroundColor(getResources().getColor(R.color.color_main_title_bar));
        title_bar.getBackground().setAlpha(0);
        backButton.setOnClickListener(this);
        collect.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        recyclerView.addOnScrollListener(new HidingViewScrollListener(this));

    }

    /**
     * Returns bedroom, parlour, kitchen and toilet in that order, or null when the diary has no
     * house-type map, so callers must check for null.
     */
    public String[] getHouseStructure(NewestDiaryListResponse.UserDiary userDiary) {
        String[] result = null;
        if (userDiary.getHouseTypeMap() != null) {
            result = new String[]{
                    userDiary.getHouseTypeMap().getBedroom(),
                    userDiary.getHouseTypeMap().getParlour(),
                    userDiary.getHouseTypeMap().getKitchen(),
                    userDiary.getHouseTypeMap().getToilet()
            };
        }
        return result;
    }

    /**
     * adapter is never assigned in this class, so a subclass must set it before any result
     * arrives. The collected flag is stored before changeOtherColor so the collect icon matches
     * the new data.
     */
    protected void setDiaryData(NewestDiaryListResponse result) {
        this.isCollected = result.getUserDiary().isHasCollected();
        adapter.setCoverImageUrl(result.getUserDiary().getCoverUrl());
        diaryListResponse = result;
        changeOtherColor(isTop);
    }

    /**
     * Picks white icons over the header and dark icons with a green count once the bar is opaque.
     * It stores the flag that changeCollectCount reads later.
     */
    protected void changeOtherColor(boolean isTop) {
        this.isTop = isTop;
        if (isTop) {
            backButton.setImageResource(R.drawable.arrow_left_white);
            shareButton.setImageResource(R.drawable.icon_share_white);
            if (!isCollected) {
                collect.setImageResource(R.drawable.icon_uncollected_white);
            } else {
                collect.setImageResource(R.drawable.icon_collected_white);
            }
            collectCount.setTextColor(Color.WHITE);
        } else {
            backButton.setImageResource(R.drawable.arrow_left);
            shareButton.setImageResource(R.drawable.icon_title_share);
            if (!isCollected) {
                collect.setImageResource(R.drawable.icon_uncollected);
            } else {
                collect.setImageResource(R.drawable.icon_collected);
            }
            collectCount.setTextColor(0xFF7CB342);
        }
    }

    /**
     * The popup is created once and reused; this activity is its listener, so its buttons land in
     * onClick.
     */
    public void showPopWindow() {
        if (popupWindow == null) {
            popupWindow = new SharePopupWindow(this, this);
        }
        popupWindow.show(getWindow().getDecorView());
    }

    public void hidePopWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void showFailedToast() {

    }

    /**
     * Each presenter result, success or failure, ends the pull-to-refresh animation so the header
     * does not stay stuck.
     */
    @Override
    public void onGetUserDiaryFail() {
        pullToRefreshLayout.refreshComplete();
    }

    @Override
    public void onGetUserDiarySuccess(NewestDiaryListResponse result) {
        pullToRefreshLayout.refreshComplete();
        setDiaryData(result);

    }

    @Override
    public void onGetSpecDiaryFail() {
        pullToRefreshLayout.refreshComplete();
    }

    @Override
    public void onGetSpecDiarySuccess(NewestDiaryListResponse result) {
        pullToRefreshLayout.refreshComplete();
        setDiaryData(result);
    }

    /**
     * The flag is set before changeCollectCount so the icon it draws shows the new state.
     */
    @Override
    public void onAddFavoriteDiarySuccess(CollectModel collectModel) {
        isCollected = true;
        showSuccessToast(getString(R.string.collect_success));
        changeCollectCount(collectModel);
    }

    @Override
    public void onRemFavoriteDiarySuccess(CollectModel collectModel) {
        isCollected = false;
        showSuccessToast(getString(R.string.uncollect_success));
        changeCollectCount(collectModel);
    }

    /**
     * Reloads the whole list instead of removing the one entry locally.
     */
    @Override
    public void onDeleteDiarySuccess() {
        fresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A pull only starts a refresh when the list is scrolled to its top.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.ibtn_share:
                showPopWindow();
                break;
            // The two share buttons belong to the popup and differ only in the shareType they set
            // before the shared download step.
            case R.id.btn_wechat:
                shareType = 2;
                prepareShare();
                break;
            case R.id.btn_wechatmoments:
                shareType = 1;
                prepareShare();
                break;
            case R.id.fab:
                // A non-empty user id counts as logged in; without one the login screen opens
                // instead.
                if(!TextUtils.isEmpty(JiaApplication.getInstance().getUserId_2())){

                    RequestUtil.requestSimpleUserDiaryInfo(JiaApplication.getInstance().getUserId_2(), new CallBack<SimpleUserDiaryResponse, Exception>() {
                        @Override
                        public void onApiResponse(SimpleUserDiaryResponse simpleUserDiaryResponse) {
                            // An id above zero means the user already has a diary, so writing
                            // continues in it; otherwise the diary info editor opens first. A
                            // failed request is ignored, so nothing opens.
                            if(simpleUserDiaryResponse.getId()>0){
                                Intent intent = WriteDiaryActivity.getStartIntent(AbsNewestDiaryListActivity.this, simpleUserDiaryResponse.getId(), 0, null, null);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(AbsNewestDiaryListActivity.this, EditDiaryInfoActivity.class);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onApiFail(Exception e) {

                        }
                    });
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.btn_negative:
                exitDialog.dismiss();
                break;
            // The dialog closes before the delete call; on success onDeleteDiarySuccess reloads
            // the list.
            case R.id.btn_positive:
                exitDialog.dismiss();
                presenter.deleteDiary(deleteUserDiaryInfoId, app.getUserId_2());
                break;
            default:
                break;
        }
    }

    /**
     * Closes the popup and shows progress, then downloads the cover image; success() or failed()
     * continue the flow and hide the progress.
     */
    private void prepareShare() {
        hidePopWindow();
        showProgress();
        FileUtils.downloadImage(adapter.getCoverImageUrl(), this);
    }

    /**
     * Only the first attached child matters: it is either the header (adapter position 0) or a
     * later row, which means the header is gone.
     */
    @Override
    public void onScroll(RecyclerView view, int dx, int dy) {
        View child = view.getChildAt(0);
        if (child == null) return;
        int first = view.getLayoutManager().getPosition(child);
        if (first == 0) {
            // title bar becomes more opaque the further the header is scrolled away
            int current = -child.getTop();
            int max = child.getHeight();
            // Example: header 400px high with its top at -100 gives 255 * 100 / 400 = 63.75,
            // truncated to 63.
            int alpha = (int) (255f * current / max);
            // White icons are kept only while the header's top is exactly 0; any scroll switches
            // to dark icons even while the bar is still mostly transparent.
            changeOtherColor(child.getTop() == 0);
            title_bar.getBackground().setAlpha(alpha);
        } else {
            title_bar.getBackground().setAlpha(255);
            changeOtherColor(false);
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    /**
     * Redraws the collect icon for the current isTop and isCollected, then shows the server's
     * count.
     */
    private void changeCollectCount(CollectModel collectModel) {
        if (isTop) {
            if (!isCollected) {
                collect.setImageResource(R.drawable.icon_uncollected_white);
            } else {
                collect.setImageResource(R.drawable.icon_collected_white);
            }
        } else {
            if (!isCollected) {
                collect.setImageResource(R.drawable.icon_uncollected);
            } else {
                collect.setImageResource(R.drawable.icon_collected);
            }
        }
        // Counts above 9999 are capped: 12000 shows "9999+", while 42 shows "42".
        collectCount.setText(String.format("%s", collectModel.getCount() > 9999 ? "9999+" : collectModel.getCount()));
    }

    /**
     * One toast object is created once and reused; each call only replaces its text.
     */
    public void showSuccessToast(String message) {
        if (promptToast == null) {
            promptToast = new PromptToast(this);
        }
        promptToast.setText(message);
    }

    @Override
    public void shareSuccess() {

    }

    @Override
    public void shareFailed(MSG result) {

    }

    @Override
    public void start() {

    }

    /**
     * Download callback with the local path of the cover image, which becomes the shared picture.
     */
    @Override
    public void success(String imagePath) {
        hideProgress();
        if (diaryListResponse != null) {
            ShareModel shareModel = new ShareModel();
            shareModel.imagePath = imagePath;
            shareModel.title = diaryListResponse.getUserDiary().getTitle();
            // The description always has the house type; the style part is added only when style
            // values are non-empty, and then only its first entry is used.
            shareModel.description = "户型：" + diaryListResponse.getUserDiary().getHouseTypeValuse() +
                    (TextUtils.isEmpty(diaryListResponse.getUserDiary().getStyleValues()) ? "" : "， 风格：" +
                            getStyle(diaryListResponse.getUserDiary().getStyleValues())) + "，日记详情请戳";
            // The link is formed from the diary id, so it always points to the diary's detail
            // page.
            shareModel.shareUrl = String.format("%s/zxrj/detail-%s", "http://diary.example",
                    diaryListResponse.getUserDiary().getId());
            shareModel.sharePageName = getClass().getSimpleName();
            shareModel.userId = app.getUserId_2();
            switch (shareType) {
                case 2:
                    ShareUtils.shareToWeChatFriends(this, shareModel, this);
                    break;
                case 1:
                    ShareUtils.shareToWeChatCircle(this, shareModel, this);
                    break;
            }
        }
    }

    /**
     * Takes the text before the first comma: "a,b,c" gives "a", and "a" stays "a".
     */
    private String getStyle(String wholeStyle) {
        return wholeStyle.contains(",") ? wholeStyle.split(",")[0] : wholeStyle;
    }

    /**
     * A failed download only hides the progress; no share is attempted and no message is shown.
     */
    @Override
    public void failed() {
        hideProgress();
    }

    /**
     * Logs a read event for the photo opened first, and the viewer callback logs another each time
     * the user pages to a new photo.
     */
    public void onPicturesClick(final NewestDiaryListResponse.UserDiaryInfo userDiaryInfo, int firstShowPosition) {
        ShowFullSizeImagePW.showFullSizePicture(this,
                userDiaryInfo.getImageDetailList(),
                getWindow().getDecorView(), firstShowPosition, new ShowFullSizeImagePW.CallBack() {
                    @Override
                    public void onPhotoPageSelected(int position) {
                        ObjectInfo objectInfo = ObjectInfo.create(AbsNewestDiaryListActivity.this);
                        objectInfo.putEntity("user_diary_photo").putObjectId(String.valueOf(userDiaryInfo.getUserDiaryId()))
                                .put("index", position);
                        JiaTrack.create(AbsNewestDiaryListActivity.this).trackUserAction("Read_Diary", objectInfo);
                    }
                });
        ObjectInfo objectInfo = ObjectInfo.create(this);
        objectInfo.putEntity("user_diary_photo").putObjectId(String.valueOf(userDiaryInfo.getUserDiaryId()))
                .put("index", firstShowPosition);
        JiaTrack.create(this).trackUserAction("Read_Diary", objectInfo);
    }

    /**
     * The id is stored on every call, but the dialog is inflated and wired only once, so later
     * calls just show it again.
     */
    public void onClickDelete(int id) {
        deleteUserDiaryInfoId = id;
        if (exitDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_write_diary_part_exit, null);
            TextView textView = (TextView) view.findViewById(R.id.text_content);
            textView.setText(getString(R.string.confirm_delete_diary));
            view.findViewById(R.id.btn_negative).setOnClickListener(this);
            view.findViewById(R.id.btn_positive).setOnClickListener(this);
            exitDialog = new CustomerViewDialog(this, view);
        }
        exitDialog.show();
    }

    /**
     * Updates the item's like flag and count before the request is sent: 5 likes become 6 on like
     * and 4 on unlike. Returns true so the caller can redraw the row, or false when the user is
     * not logged in and the login screen was opened.
     */
    public boolean onLikeChange(int diaryInfoId, boolean change, NewestDiaryListResponse.UserDiaryInfo userDiaryInfo) {
        boolean result;
        if (isLogin()) {
            userDiaryInfo.setIsLike(change);
            userDiaryInfo.setLikeCount(userDiaryInfo.getLikeCount() + (change ? 1 : -1));
            presenter.likeDiary(diaryInfoId, change, JiaApplication.getInstance().getUserId_2());
            result = true;
        } else {
            gotoLoginActivity();
            result = false;
        }
        return result;
    }

    private void gotoLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    private boolean isLogin() {
        return JiaApplication.getInstance().getLoginStatus();
    }

    /**
     * Opened for result so that a comment posted there (RESULT_OK) reloads this list.
     */
    public void navigateToComment(int diaryInfoId, String customerName) {
        Intent intent = CommentActivity.getCommentIntent(this, String.valueOf(String.valueOf(diaryInfoId)), "6", customerName);
        startActivityForResult(intent, NEWEST_DIARY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are passed on to the base class only.
        switch (requestCode) {
            case NEWEST_DIARY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    fresh();
                }
                break;
        }
    }
}
