package com.evvalio.jiagallery;

import com.evvalio.jiagallery.base.AbsActivity;

import android.os.Bundle;

/**
 * Base of the app's screens: the page tracking, guide, progress and toasts of AbsActivity, and
 * the screen kept in the application's activity list while alive (the hybrid layer closes pages
 * through that list).
 */
public abstract class BaseActivity extends AbsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing would leak the window.
        hideProgress();
        app.getActivityList().remove(this);
        super.onDestroy();
    }
}
