/*
 * Shows the web page of followed designers and opens native screens from links in it. getUrl reads
 * "path", "userId" and "returnUrl" from the intent, and show sets the userId and returnUrl headers
 * and loads the page. When another screen returns RESULT_OK, onActivityResult takes the user id of
 * the current app user and calls show again, so the page reloads under that user. handUri opens a
 * designer profile or a design case by link host and reports other hosts as not handled.
 */
package com.evvalio.jiagallery.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.selsavex.android.guide.Guide;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@Instrumented
public class AttentionDesignerActivity extends HtmlBaseActivity {

    private String path;
    private String user_id;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Guide.onPageStart(this, "我关注的设计师");
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other result code leaves the page and the user_id field as they are.
        if (resultCode == RESULT_OK) {
            Log.e("login success");
            // The field is replaced so that the reload in show sends the new user's id as a
            // header.
            user_id = app.getUserInfo().user_id;
            show();
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return "CaredDesignerPage";
    }

    private void show() {
        mHandleWebView.setHeader("userId", user_id);
        // The first two headers are set before the local url below hides the field holding the
        // return URL.
        mHandleWebView.setHeader("returnUrl", url);
        String url = HtmlContanst.getAbsoluteUrl(path);
        if ((Object) this instanceof WebView) {
            WebviewInstrumentation.loadUrl((WebView) (Object) this, url);
        } else {
            loadUrl(url);
        }
    }

    @Override
    protected String getUrl() {
        // getUrl fills the three fields, loads the page through show and returns null instead of a
        // URL.
        path = getIntent().getStringExtra("path");
        user_id = getIntent().getStringExtra("userId");
        url = getIntent().getStringExtra("returnUrl");
        Log.i("TAG", path + "===" + user_id + "==" + url);
        show();
        return null;
    }

    @Override
    protected boolean handUri(String uri) {
        Uri data = Uri.parse(uri);
        String host = data.getHost();
        String data_url = data.getPath();
        String query = data.getEncodedQuery();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String action = null;
        String newUrl = null;
        boolean handle = true;

        if ("activity_finish".equals(host)) {
            finish();
        } else if ("designer_detail".equals(host)) {
            // The text after "/designer/" must be a whole integer, such as "/designer/15", which
            // gives 15. Integer.valueOf throws on anything else.
            String designerId = data_url.substring("/designer/".length());
            intent = DesignerActivity.getStartIntent(this, Integer.valueOf(designerId));
            startActivity(intent);
        } else if ("design_case_detail".equals(host)){
            // The case id comes from the path and the designer id from the "designerId" query
            // parameter. A missing parameter gives null.
            String tempDesignCaseId = data_url.substring("/design-case/".length());
            String designerId2 = data.getQueryParameter("designerId");
            startActivity(DesignCaseDetailActivity.getStarIntent(this, tempDesignCaseId, designerId2));
        } else {
            // Hosts other than these three are reported as not handled.
            handle = false;
        }
        if(handle) {
            if (action != null) {
                bundle.putString("userId", app.getUserInfo().user_id);
                if (newUrl != null) {
                    try {
                        bundle.putString("returnUrl", URLEncoder.encode(newUrl, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        bundle.putString("returnUrl", newUrl);
                        e.printStackTrace();
                    }
                }
                bundle.putString("path", data_url + (query == null ? "" : ("?" + query)));
                bundle.putString("query", query);
                intent.setAction(action);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
        return handle;
    }
}
