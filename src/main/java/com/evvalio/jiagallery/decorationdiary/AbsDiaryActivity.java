/*
 * Base screen for diary details that handles sharing and the view side of the diary presenter.
 * Tapping a share button stores the chosen target in shareType and asks the presenter to share.
 * The presenter shows progress and calls downLoadCoverPicture, and FileUtils reports back through
 * success or failed. success stores the downloaded cover path and only then builds the ShareModel
 * for the chosen target, so the share image is the freshly downloaded file. The diary id, title,
 * description, cover URL and source type are all read from the launching Intent under the keys
 * declared here.
 */
package com.evvalio.jiagallery.decorationdiary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selsavex.android.domain.diary.IDiaryPresenter;
import com.selsavex.android.track.JiaTrack;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.widget.SharePopupWindow;

public abstract class AbsDiaryActivity extends BaseActivity implements IDiaryPresenter.IDiaryView,View.OnClickListener, FileUtils.DownloadCallBack, ShareCallBack{

    public static final String DIARY_ID = "diary_id";

    public static final String DIARY_TITLE = "diary_title";

    public static final String USER_DIARY_SHARE_DESCRIPTION_KEY = "user_diary_share_description_key";

    public static final String COVER_URL = "cover_url";

    protected static final String DIARY_TYPE_KEY = "diary_type_key";

    /**
     * Local file path of the downloaded cover; null until success has run, and used as the share
     * image.
     */
    private String coverPath;

    private SharePopupWindow popupWindow;

    /**
     * Set in onClick before the download starts and read in success when it ends: 1 selects the
     * circle share, 2 the friends share, and 0 (no button tapped) falls through to the error log.
     */
    private int shareType;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Created here so that showPopWindow and hidePopWindow find it; their null checks cover
        // calls made before onCreate.
        popupWindow = new SharePopupWindow(this, this);
    }

    @Override
    public void showPopWindow() {
        if(popupWindow != null) {
            popupWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void hidePopWindow() {
        if(popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public ShareModel getShareModel() {
        ShareModel shareModel = new ShareModel();
        shareModel.imagePath = coverPath;
        shareModel.title = getDiaryTitle();
        shareModel.description = getDiaryShareDescription();
        // The source type picks the path segment: source 1 uses jxrj and any other source uses
        // zxrj, so diary id "42" from source 1 ends in /jxrj/detail-42.
        shareModel.shareUrl = String.format(isOperationalDiary(getSourceFrom())?"%s/jxrj/detail-%s":"%s/zxrj/detail-%s", "http://share.example", getDiaryId());
        shareModel.sharePageName = getName();
        shareModel.userId = app.getUserId_2();
        return shareModel;
    }

    protected String getDiaryTitle() {
        return getIntent().getStringExtra(DIARY_TITLE);
    }

    protected String getDiaryShareDescription() {
        return getIntent().getStringExtra(USER_DIARY_SHARE_DESCRIPTION_KEY);
    }

    @Override
    public String getCoverUrl() {
        return getIntent().getStringExtra(COVER_URL);
    }

    @Override
    public void setCoverPicturePath(String coverPicturePath) {
        this.coverPath = coverPicturePath;
    }

    @Override
    public String getDiaryId() {
        return getIntent().getStringExtra(DIARY_ID);
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public void navigateToLogin() {
        startActivityForResult(new Intent(this, LoginActivity.class), 100);
    }

    @Override
    public void downLoadCoverPicture() {
        FileUtils.downloadImage(getCoverUrl(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wechatmoments:
                // 1: WeChat moments
                shareType = 1;
                ((IDiaryPresenter)iPresenter).shareToWeChat();
                track.trackButton("share_design_to_wechat_circle");
                break;
            case R.id.btn_wechat:
                // 2: WeChat friends
                shareType = 2;
                ((IDiaryPresenter)iPresenter).shareToWeChat();
                track.trackButton("share_design_to_wechat_friend");
                break;
            default:
                break;
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void success(String path) {
        setCoverPicturePath(path);
        switch (shareType) {
            case 1:
                ShareUtils.shareToWeChatCircle(this, getShareModel(), this);
                break;
            case 2:
                ShareUtils.shareToWeChatFriends(this, getShareModel(), this);
                break;
            default:
                Log.e("error of share");
                break;
        }
        // Progress is hidden after the share is handed off, and failed hides it too, so both
        // download outcomes end the progress that the presenter showed.
        hideProgress();
    }

    @Override
    public void failed() {
        hideProgress();
    }

    @Override
    public void shareSuccess() {
        JiaTrack.create(getContext()).trackUserAction(
                "Share_Diary",
                ObjectInfo.create(getContext()).putAction("分享日记").putEntity("diary").putObjectId(getDiaryId())
        );
        // Gold coins are requested only for a signed-in user; the tracking event above is sent
        // either way.
        if (!TextUtils.isEmpty(getUserId_2())) {
            RequestUtil.userGoldCoinsApi(getUserId_2(), "XW00011", getDiaryId(),getString(R.string.share_diary));
        }
    }

    @Override
    public void shareFailed(MSG msg) {
    }

    @Override
    public void showFailedToast() {
    }

    public static boolean isOperationalDiary(int from) {
        return from == 1;
    }

    public static boolean isUserDiary(int from) {
        return from == 2;
    }

    @Override
    public int getSourceFrom() {
        // Without the extra the source defaults to 1, so a diary opened without a type is treated
        // as operational.
        return getIntent().getIntExtra(DIARY_TYPE_KEY, 1);
    }

    @Override
    public int getDiaryCollectEntityType() {
        // Maps the source to a collect entity type: source 1 gives 5, and any other value,
        // including 2, gives 6.
        return isOperationalDiary(getSourceFrom())? 5 : 6;
    }

}
