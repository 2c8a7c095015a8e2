package com.evvalio.jiagallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evvalio.jiagallery.ad.Advertisement;
import com.evvalio.jiagallery.ad.AdvertisementActivity;
import com.evvalio.jiagallery.ad.HomeAdvertisement;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.model.VersionResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.prefer.UserPreferAcitvity;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.Util;
import com.selsavex.android.channel.JiaChannel;

/**
 * 启动页：记下推送带来的地址，开始取启动广告和首页弹窗广告，做版本检测并保存结果，
 * 检测结束（成功或失败）后跳转：有广告去广告页，第一次打开去偏好选择，否则去首页。
 */
public class LoadingPageActivity extends BaseActivity {

    /**
     * 推送在应用没打开时带来的整条消息（JSON），首页打开后再处理
     */
    public static final String EXTRA_PUSH_URL = "push_url";

    private static final String VERSION_CHECK_URL = "http://app-web.example/v1.2.4/hybrid/version/check";

    private boolean routed;
    /** 启动时已经下载好的广告（上次启动取的）；这次取的下次才显示 */
    private boolean hasAdvertisement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_page);

        String pushUrl = getIntent().getStringExtra(EXTRA_PUSH_URL);
        if (!TextUtils.isEmpty(pushUrl)) {
            app.setPushUrl(pushUrl);
        }

        // 广告在这次启动时下载，下次启动才显示
        Advertisement.init(this);
        HomeAdvertisement.init(this);
        // 城市列表缓存到文件 "city"，选城市和可服务城市的页面读它
        RequestUtil.getCities(this);
        hasAdvertisement = Advertisement.getInstance().hasAdvertisement();

        RequestUtil.versionCheck(VERSION_CHECK_URL, getPackageName(), String.valueOf(Util.getVersion(this)),
                JiaChannel.getChannelCode(this), new CallBack<VersionResult>() {
                    @Override
                    public void onSuccess(VersionResult result) {
                        app.setVersionResult(result);
                        app.setVersionCheckResult(result);
                        nextActivity();
                    }

                    @Override
                    public void onFailed(Object object) {
                        nextActivity();
                    }
                });
    }

    /**
     * 与广告页跳过后的规则一致
     */
    private void nextActivity() {
        if (routed || isFinishing()) {
            return;
        }
        routed = true;
        SharePreferenceUtil util = new SharePreferenceUtil(this);
        Intent intent = new Intent();
        if (hasAdvertisement) {
            intent.setClass(this, AdvertisementActivity.class);
        } else if (!util.hasShownUserPrefer() && util.getVersionCode() == 0) {
            intent.setClass(this, UserPreferAcitvity.class);
            util.setVersionCode(Util.getVersion(this));
            util.setHasShownUserPrefer(true);
        } else {
            intent.setClass(this, HomeActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @NonNull
    @Override
    public String getPageId() {
        return "LoadingPage";
    }
}
