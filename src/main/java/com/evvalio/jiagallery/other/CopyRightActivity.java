package com.evvalio.jiagallery.other;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.trackid.QQGroupManager;

@Instrumented
public class CopyRightActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_right);

        webView = (WebView) findViewById(R.id.copy_right_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The object has to be registered before loadUrl; an interface added later is only seen
        // after the next page load.
        webView.addJavascriptInterface(new CopyRightJsInterface(), "copyRightInterface");
        if (!(webView instanceof WebView)) {
            webView.loadUrl("file:///android_asset/copyright.html");
        } else {
            WebviewInstrumentation.loadUrl(webView, "file:///android_asset/copyright.html");
        }
        initViews();
    }

    private void initViews() {
        ((TextView) (findViewById(R.id.tv_title))).setText("版权声明");
        View btnBack = findViewById(R.id.ibtn_left);
        btnBack.setOnClickListener(this);
    }

    @Override
    public String getPageId() {
        return "CopyRightPage";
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

    public static class CopyRightJsInterface {

        /**
         * Without this annotation, API 17 and later do not let page script call the method. The
         * WebView calls it on a background thread, not the main thread.
         */
        @JavascriptInterface
        public String getQQGroup() {
            return  "QQ群：" + QQGroupManager.getInstance().getQQGroup();
        }

    }
}
