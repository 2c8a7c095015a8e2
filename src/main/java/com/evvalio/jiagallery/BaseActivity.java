package com.evvalio.jiagallery;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.selsavex.android.guide.Guide;
import com.selsavex.android.track.JiaTrack;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.base.core.IPresenter;
import com.evvalio.jiagallery.widget.ProgressDialog;

/**
 * Base of the app's screens. It keeps the application, the tracker, the resources and the screen's
 * presenter for subclasses, reports the page to the tracker (create, loaded, pause) and to the
 * guide overlay, keeps itself in the application's activity list while alive, and offers a
 * progress dialog and toasts.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Extra naming the page that opened a screen; sent with the page's pause event as "source".
     */
    private static final String SOURCE_KEY = "source_key";

    protected JiaApplication app;
    protected JiaTrack track;
    protected IPresenter iPresenter;
    protected Resources res;
    private ProgressDialog progress;

    /**
     * Page id for tracking.
     */
    @NonNull
    public abstract String getPageId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        res = getResources();
        app = (JiaApplication) getApplication();
        track = app.getTrack();
        app.addActivity(this);
        track.onPageCreate(getPageId());
        try {
            // Only pages listed in the guide's configuration have an overlay; the others throw.
            Guide.onPageStart(this, getName());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded(getPageId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        ObjectInfo objectInfo = ObjectInfo.create(this).putEntity(getEntity()).putObjectId(getObjectId());
        objectInfo = setObjectInfo(objectInfo);
        track.onPagePause(getPageId(), objectInfo);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing would leak the window.
        hideProgress();
        app.getActivityList().remove(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (iPresenter != null) {
            iPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every screen started from here learns this page as its source, unless the caller named one.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (intent != null && !intent.hasExtra(SOURCE_KEY)) {
            intent.putExtra(SOURCE_KEY, getPageId());
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Lets a screen add its own values to the pause event; the base adds the source page.
     */
    protected ObjectInfo setObjectInfo(ObjectInfo objectInfo) {
        String source = getIntent().getStringExtra(SOURCE_KEY);
        if (!TextUtils.isEmpty(source)) {
            objectInfo.put("source", source);
        }
        return objectInfo;
    }

    /**
     * Entity type of the object the page shows, for the pause event.
     */
    protected String getEntity() {
        return "";
    }

    /**
     * Id of the object the page shows, for the pause event.
     */
    protected String getObjectId() {
        return "";
    }

    /**
     * Page name for the guide overlay and for share page names.
     */
    public String getName() {
        return getClass().getSimpleName();
    }

    public Context getContext() {
        return this;
    }

    /**
     * Shows the shared progress dialog, created on first use.
     */
    public void showProgress() {
        if (isFinishing()) {
            return;
        }
        if (progress == null) {
            progress = new ProgressDialog(this);
        }
        if (!progress.isShowing()) {
            progress.show();
        }
    }

    public void hideProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
