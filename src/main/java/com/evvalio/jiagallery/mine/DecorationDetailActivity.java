/*
 * Loads a web page whose relative path, user id and return address come from the starting intent.
 * It closes itself when the page asks to.
 */
package com.evvalio.jiagallery.mine;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.html.HtmlContanst;

/**
 * 描述：装修实录详情，DesignerMyDesignActivity 的 decoration_detail 链接打开
 */
public class DecorationDetailActivity extends HtmlBaseActivity {

    @NonNull
    @Override
    public String getPageId() {
        return "DecorationDetailPage";
    }

    /**
     * The page of the path extra, sent with the userId and returnUrl headers.
     */
    @Override
    protected String getUrl() {
        // The headers are set on the web view before the address is returned.
        mHandleWebView.setHeader("userId", getIntent().getStringExtra("userId"));
        mHandleWebView.setHeader("returnUrl", getIntent().getStringExtra("returnUrl"));
        return HtmlContanst.getAbsoluteUrl(getIntent().getStringExtra("path"));
    }

    @Override
    protected boolean handUri(String url) {
        // Only an address whose host is activity_finish is handled here, by closing the page.
        if ("activity_finish".equals(Uri.parse(url).getHost())) {
            finish();
            return true;
        }
        // Any other address returns false and is not handled by this method.
        return false;
    }
}
