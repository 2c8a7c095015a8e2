/*
 * Shows the cached ad image full-screen with a five-second countdown, then moves on to the
 * first-run preference screen or the home screen. Skipping, the countdown reaching zero or tapping
 * an image that has an address all lead to nextActivity. On destroy the bitmap is recycled and the
 * ad's stored item and file are cleared.
 */
package com.evvalio.jiagallery.ad;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.jiapush.ProcessPushUtils;
import com.evvalio.jiagallery.prefer.UserPreferAcitvity;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.Util;

public class AdvertisementActivity extends BaseActivity {

    private TextView secondsText;
    private Handler handler = new Handler();
    private SharePreferenceUtil util;
    private Bitmap bitmap;
    /**
     * Counts 5 down to 0: the text shows 5', then 4' through 0' at one-second steps, and
     * navigation happens when 0 is reached.
     */
    private int second = 5;
    private Runnable secondRunnable = new Runnable() {
        @Override
        public void run() {
            secondsText.setText(String.format("%s'", --second));
            if (second > 0) {
                handler.postDelayed(secondRunnable, 1000l);
            } else {
                nextActivity(false);
            }
        }
    };
    private View.OnClickListener skipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handler.removeCallbacks(secondRunnable);
            nextActivity(false);
        }
    };
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps are ignored when the ad has no address, so the countdown keeps running.
            String address = Advertisement.getInstance().getAddress();
            if (!TextUtils.isEmpty(address)) {
                nextActivity(true);
                handler.removeCallbacks(secondRunnable);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_image);
        util = new SharePreferenceUtil(AdvertisementActivity.this);

        ImageView image = (ImageView) findViewById(R.id.image);
        Advertisement ad = Advertisement.getInstance();
        // Relies on hasAdvertisement having returned true on the same instance earlier, since
        // getBitmap uses the item and file name it set.
        bitmap = ad.getBitmap();
        image.setImageBitmap(bitmap);
        image.setBackgroundColor(ad.getBackgroundColor());
        image.setOnClickListener(imageClickListener);
        findViewById(R.id.btn_skip).setOnClickListener(skipClickListener);
        secondsText = (TextView) findViewById(R.id.text_second);
        secondsText.setText(String.format("%s'", second));
        handler.postDelayed(secondRunnable, 1000l);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback first stops a pending tick from starting another navigation after
        // destroy.
        handler.removeCallbacks(secondRunnable);
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Clearing here deletes the image and stored item, so the same ad is not offered again
        // until a new response stores one.
        Advertisement.getInstance().clear();
    }

    @NonNull
    @Override
    public String getPageId() {
        return this.getClass().getSimpleName();
    }

    private void nextActivity(boolean image) {
        Intent intent = new Intent();
        // The preference screen is chosen only on a first run, when it has never been shown and no
        // version code is saved; recording both flags makes every later run go to the home screen.
        if (!util.hasShownUserPrefer() &&
                util.getVersionCode() == 0) {
            intent.setClass(AdvertisementActivity.this, UserPreferAcitvity.class);
            util.setVersionCode(Util.getVersion(AdvertisementActivity.this));
            util.setHasShownUserPrefer(true);
        } else {
            intent.setClass(AdvertisementActivity.this, HomeActivity.class);
        }
        startActivity(intent);
        // The ad address is handed to ProcessPushUtils only for an image tap, after the next
        // screen has been started.
        if (image) {
            String address = Advertisement.getInstance().getAddress();
            ProcessPushUtils.process(this, address);
        }
        finish();

    }
}
