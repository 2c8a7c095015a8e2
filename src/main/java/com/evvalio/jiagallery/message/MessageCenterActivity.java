/*
 * Shows the message-center web page and routes links tapped inside it. getUrl reads "path" and
 * "returnUrl" from the launching intent into fields and calls show, which sets the "returnUrl"
 * header and loads the page itself; getUrl then returns null instead of a URL. handUri chooses an
 * action by the link's host and opens the comment or reply screen with request code 12.
 * onActivityResult calls show again whenever any started screen returns, so the page is reloaded
 * with the same path and header.
 */
package com.evvalio.jiagallery.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.webkit.WebView;

import com.selsavex.android.guide.Guide;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.html.HtmlContanst;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@Instrumented
public class MessageCenterActivity extends HtmlBaseActivity {

    private String path;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Guide.onPageStart(this, "消息中心");
    }

    @NonNull
    @Override
    public String getPageId() {
        return "MessageCenterPage";
    }

    @Override
    protected String getUrl() {
        // Both fields must be set before show runs, because show reads them.
        path = getIntent().getStringExtra("path");
        url = getIntent().getStringExtra("returnUrl");
        Log.i("TAG", "MessageCenterActivity=== path--->" + path + " url--->" + url);
        show();
        return null;
    }


    private void show() {
        // This uses the field url, the return URL from the intent, before the local variable below
        // hides it.
        mHandleWebView.setHeader("returnUrl", url);
        String url = HtmlContanst.getAbsoluteUrl(path);
        // If this object is itself a WebView, the page loads through the instrumentation wrapper;
        // otherwise it uses the inherited loadUrl.
        if ((Object) this instanceof WebView) {
            WebviewInstrumentation.loadUrl((WebView) (Object) this, url);
        } else {
            loadUrl(url);
        }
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
            // Finishing leaves action null, so no screen is started, but the link still counts as
            // handled.
            finish();
        } else if ("comment".equals(host)) {
            action = "com.evvalio.jiagallery.action.COMMENTS";
            // The comment screen gets a return link that closes it. It is URL-encoded before it is
            // stored, so it becomes "tukuapp%3A%2F%2Factivity_finish".
            newUrl = "tukuapp://activity_finish";
        } else if ("review_list".equals(host)) {
            action = "com.evvalio.jiagallery.action.REPLYIES";
        } else {
            // Any other host is reported as not handled.
            handle = false;
        }

        if (handle) {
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
                // A null query adds no "?", so "/x" stays "/x".
                bundle.putString("path", data_url + (query == null ? "" : ("?" + query)));
                bundle.putString("query", query);
                intent.setAction(action);
                intent.putExtras(bundle);
                // The screen is started for a result so that onActivityResult can reload this page
                // when it returns.
                startActivityForResult(intent, 12);
            }
        }
        return handle;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page reloads for any request code and result code, including a cancel.
        show();
    }


}
