/*
 * Shows the about screen. onCreate inflates the layout, and initViews sets the title, wires the
 * left button to close the screen and fills the version line. onCreate then reports the page start
 * to Guide, and getPageId gives the fixed id AboutUsPage.
 */
package com.evvalio.jiagallery.other;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.guide.Guide;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;

/**
 * About: app name and version.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
        Guide.onPageStart(this, "关于我们");
    }

    @NonNull
    @Override
    public String getPageId() {
        return "AboutUsPage";
    }

    /**
     * The version name from Util.getVersionName is substituted into the about_version format
     * string.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.other_about_us);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, Util.getVersionName(this)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            default:
                break;
        }
    }
}
