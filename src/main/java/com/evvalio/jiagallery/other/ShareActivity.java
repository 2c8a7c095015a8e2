/*
 * Shows a page offering to share the app with WeChat friends or to WeChat Moments. Both share
 * buttons run the same steps: record a button event, then call ShareUtils with a fresh ShareModel
 * from getShareModel and a callback. Only a successful share reports a behavior code to the server
 * and logs a user action. The back button closes the page, and views are wired in onCreate before
 * the page-start event is recorded.
 */
package com.evvalio.jiagallery.other;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selsavex.android.guide.Guide;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.network.RequestUtil;

public class ShareActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);
        initViews();
        Guide.onPageStart(this, "分享app给好友");
    }

    @NonNull
    @Override
    public String getPageId() {
        return "ShareToFriendPage";
    }

    /**
     * Sets the title text and registers this activity as the click listener for back and both
     * share buttons; onClick tells them apart by view id.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("与好友分享");
        View btnBack = findViewById(R.id.ibtn_left);
        btnBack.setOnClickListener(this);

        Button btn = (Button) findViewById(R.id.btn_wechat);
        btn.setOnClickListener(this);
        Button btnMoments = (Button) findViewById(R.id.btn_wechatmoments);
        btnMoments.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.btn_wechat:
                onUserShareApp();
                track.trackButton("share_app_to_wechat_friend");
                // The callback runs when the share flow returns. shareFailed does nothing, so the
                // server behavior report and the tracked user action happen only on success.
                ShareUtils.shareToWeChatFriends(this, getShareModel(), new ShareCallBack() {
                    @Override
                    public void shareSuccess() {
                        RequestUtil.userBehaviorApi("", "XW00007");
                        track.trackUserAction("Share_App", ObjectInfo.create(app).putAction(
                                "分享app").putEntity("app").putValue("action_object_id",
                                330));
                    }

                    @Override
                    public void shareFailed(MSG msg) {

                    }
                });
                break;
            case R.id.btn_wechatmoments:
                onUserShareApp();
                track.trackButton("share_app_to_wechat_circle");
                // Success handling matches the friends branch; only the tracked button name and
                // the ShareUtils share target differ.
                ShareUtils.shareToWeChatCircle(this, getShareModel(), new ShareCallBack() {
                    @Override
                    public void shareSuccess() {
                        RequestUtil.userBehaviorApi("", "XW00007");
                        track.trackUserAction("Share_App", ObjectInfo.create(app).putAction(
                                "分享app").putEntity("app").putValue("action_object_id",
                                330));
                    }

                    @Override
                    public void shareFailed(MSG msg) {

                    }
                });
                break;
        }
    }

    private void onUserShareApp() {

    }

    /**
     * Builds a new model on each call: title and description come from string resources, the icon
     * is the launcher share drawable, and the link is a fixed download page.
     */
    private ShareModel getShareModel() {
        ShareModel shareModel = new ShareModel();
        shareModel.title = res.getString(R.string.share_app_default);
        shareModel.description = res.getString(R.string.share_app_title);
        shareModel.applogoId = R.drawable.ic_launcher_share;
        shareModel.shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.evvalio.jiagallery&g_f=991653";
        return shareModel;
    }

}
