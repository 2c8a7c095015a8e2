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
 * Start page: keeps a push's address, starts the splash and popup ad fetches, the locator and the
 * city list, and runs the version check. When the check ends, either way, it goes to the ad, to the
 * interest screen on a first start, or home.
 */
public class LoadingPageActivity extends BaseActivity {

    /**
     * The whole push message (JSON) received while the app was closed; home routes it once open.
     */
    public static final String EXTRA_PUSH_URL = "push_url";

    private static final String VERSION_CHECK_URL = "http://app-web.example/v1.2.4/hybrid/version/check";

    private boolean routed;
    /** An ad fetched on an earlier start; this start's fetch shows next time. */
    private boolean hasAdvertisement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_page);

        String pushUrl = getIntent().getStringExtra(EXTRA_PUSH_URL);
        if (!TextUtils.isEmpty(pushUrl)) {
            app.setPushUrl(pushUrl);
        }

        Advertisement.init(this);
        HomeAdvertisement.init(this);
        hasAdvertisement = Advertisement.getInstance().hasAdvertisement();
        // The located city (home offers to switch to it) and the city picker's list.
        app.getLocationClient().start();
        RequestUtil.getCities(getApplicationContext());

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
     * Same rule as after the ad's skip.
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
