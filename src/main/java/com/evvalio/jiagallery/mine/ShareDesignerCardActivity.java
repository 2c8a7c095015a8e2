/*
 * Builds a code image for the signed-in user's designer profile and lets the user share it or save
 * it to the gallery. onCreate reads the designer from the app's user info and calls
 * createDimensional, which fetches the avatar through Fresco. Both the success and failure
 * callbacks end in mixtureDimensionalCode, which encodes a card address built from the designer's
 * user id into dimensionalCode, using the avatar or the bundled default icon, and shows the
 * result. share and downloadDimensionalCode both read that bitmap, and their buttons are wired
 * only once it exists.
 */
package com.evvalio.jiagallery.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.google.zxing.WriterException;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.SharePopupWindow;
import com.evvalio.jiagallery.widget.pull.PullToRefreshScrollView;
import com.evvalio.jlib.fresco.listener.AbsDataSubscriberListener;
import com.evvalio.jlib.fresco.util.ImageRequestUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class ShareDesignerCardActivity extends BaseActivity implements View.OnClickListener {
    private static final int IMAGE_HALFWIDTH = 40;//宽度值，影响中间图片大小
    private ImageView mImageView;
    private PromptToast mPromptToast;
    private ProgressDialog mProgressDialog;
    private Designer designer;
    private SharePopupWindow popupWindow;
    private Bitmap dimensionalCode;//二维码
    private Bitmap defaultPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_share_designer_card);
        setupViews();
        designer = app.getUserInfo().designer;
        // Decoded before createDimensional runs, so the failure callback always has a fallback
        // image to put in the code.
        defaultPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.icon_user);
        createDimensional();
    }

    @NonNull
    @Override
    public String getPageId() {
        return "unknown";
    }

    private void setupViews() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        findViewById(R.id.tv_designer_detail).setOnClickListener(this);
        PullToRefreshScrollView scrollView = (PullToRefreshScrollView) findViewById(R.id.pull_to_refresh_scrollView);
        // Turning off both pull gestures leaves the view as a plain scroller.
        scrollView.setLoadMoreEnable(false);
        scrollView.setRefreshEnable(false);
        mImageView = (ImageView) findViewById(R.id.iv_dimensional_code);
        mProgressDialog = new ProgressDialog(this);
        mPromptToast = new PromptToast(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ibtn_left:
                finish();
                break;
            // This listener is attached only in mixtureDimensionalCode, so this case cannot run
            // while dimensionalCode is still null.
            case R.id.tv_right:
                share();
                break;
            case R.id.tv_designer_detail:
                if (designer != null) {
                    // The user id is a string parsed with Integer.valueOf, so a non-numeric id
                    // throws NumberFormatException here.
                    Intent intent = DesignerActivity.getStartIntent(this, Integer.valueOf(designer.getUserId()));
                    startActivity(intent);
                }
                break;
            case R.id.tv_download_dimensional_code:
                downloadDimensionalCode();
                break;
        }
    }

    private void createDimensional() {
        // Shown here and dismissed in whichever callback fires, so every request closes the dialog
        // it opened.
        mProgressDialog.show();
        ImageRequestUtil.requestImage(Util.getAvatarUrl(designer.getPhoto()), new AbsDataSubscriberListener() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                mProgressDialog.dismiss();
                mixtureDimensionalCode(bitmap);
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                mProgressDialog.dismiss();
                // On a failed fetch the default icon is used, so a code is still drawn without the
                // avatar.
                mixtureDimensionalCode(defaultPhoto);
            }
        });
    }

    private void mixtureDimensionalCode(Bitmap bitmap) {
        // A null bitmap starts the whole request again, which shows the progress dialog again.
        if (bitmap == null) {
            createDimensional();
        } else {
            // This address must match the shareUrl built in share(); change both together.
            String url = "http://card.gallery.example/anli/sjs-" + designer.getUserId();
            try {
                // The target size is 230dp converted to pixels for this screen's density, and
                // IMAGE_HALFWIDTH is passed alongside it.
                dimensionalCode = Util.cretaeBitmap(url, bitmap, IMAGE_HALFWIDTH, Util.dip2px(this, 230));
                mImageView.setImageBitmap(dimensionalCode);
                // The share and download listeners are attached only after encoding succeeds, so
                // neither action can read a null dimensionalCode.
                findViewById(R.id.tv_right).setOnClickListener(this);
                findViewById(R.id.tv_download_dimensional_code).setOnClickListener(this);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    private void share() {
        // The temp file is rewritten with the current bitmap on every call, before the popup
        // opens.
        final File file = FileUtils.getFileForTemp("shareImage");
        FileUtils.saveBitmapToLocal(file, dimensionalCode);
        // The popup and its listener are built on the first call and reused, and the listener
        // keeps the file object from that first call.
        if (popupWindow == null) {
            popupWindow = new SharePopupWindow(this, new View.OnClickListener() {
                // 3: WeChat friends, 4: WeChat moments
                int index = 0;

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_wechat:
                            index = 3;
                            break;

                        case R.id.btn_wechatmoments:
                            index = 4;
                            break;
                    }
                    ShareModel model = new ShareModel();
                    model.applogoId = R.drawable.ic_launcher;
                    model.sharePageName = "分享名片";
                    // userId is set only when the stored id is non-empty, so the model's default
                    // is kept otherwise.
                    if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
                        model.userId = app.getUserInfo().user_id;
                    }
                    model.shareUrl = "http://card.gallery.example/anli/sjs-" + designer.getUserId();
                    Log.e("TAG", model.shareUrl);
                    model.imagePath = file.getAbsolutePath();
                    model.title = "火速围观" + designer.getAccountName() + "的最新家装作品";
                    if (index == 3) {
                        ShareUtils.shareToWeChatFriends(ShareDesignerCardActivity.this, model, null);
                    } else if (index == 4) {
                        ShareUtils.shareToWeChatCircle(ShareDesignerCardActivity.this, model, null);
                    }
                    popupWindow.dismiss();
                }
            });
        }
        popupWindow.show(mImageView);
    }

    /**
     * Saves the code to a data file, copies it into the media store and asks the scanner to index
     * it. The toast text reports whether the insert succeeded.
     */
    private void downloadDimensionalCode() {
        // The fixed file name means each download overwrites the previous saved file.
        File file = FileUtils.getFileForData("dimensionalCode.png");
        FileUtils.saveBitmapToLocal(file, dimensionalCode);
        try {
            MediaStore.Images.Media.insertImage(this.getContentResolver(),
                    file.getAbsolutePath(), "dimensionalCode.png", null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mPromptToast.setText("下载失败");
            return;
        }
        // A scan is requested for the file path only when the insert did not throw.
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
        mPromptToast.setText("下载成功");
    }
}
