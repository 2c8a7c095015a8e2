/*
 * Hosts an in-app WebView that opens a URL passed in the launch intent. Callers build the intent
 * with getStartIntent, which packs the title and URL into one JSON string under the "data" extra.
 * onCreate parses that string back into UrlData, sets the title and loads the page with a
 * "from-app" header. A WebViewClient shows the title bar and WebView and hides the progress bar
 * once a page finishes. The back key walks the WebView history before it closes the page.
 */
package com.evvalio.jiagallery.outlink;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsavex.android.track.JiaTrack;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.JiaProgressBar;

import java.util.HashMap;

@Instrumented
public class OutLinkActivity extends FragmentActivity implements View.OnClickListener{


    private static final String DATA = "data";

    /**
     * Extra HTTP headers sent with every load made through loadUrl; onCreate fills them before any
     * load.
     */
    private HashMap<String, String> header = new HashMap<>();
    private JiaProgressBar progressbar;
    private WebView webView;
    private TextView textView;
    private RelativeLayout titleBar;

    private JiaTrack track;

    /**
     * The title may be null, as getStartOutLinkIntent passes. UrlData.title then parses as empty
     * or null, so onCreate leaves the title text unchanged.
     */
    public static Intent getStartIntent(Context context, String title, String webUrl) {

        JSONObject json = new JSONObject();
        json.put("title", title);
        json.put("weburl", webUrl);
        String data = json.toJSONString();
        Intent intent = new Intent(context, OutLinkActivity.class);
        intent.putExtra(DATA, data);
        return intent;
    }

    public static Intent getStartOutLinkIntent(Context context, String weburl) {
        return getStartIntent(context, null, weburl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_outer_link);
        header.put("from-app", "Y");
        track= JiaTrack.create(this);

        progressbar = (JiaProgressBar) findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.webview);
        View clickView = findViewById(R.id.ibtn_left);
        clickView.setOnClickListener(this);
        textView = (TextView) findViewById(R.id.tv_title);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(webView.getContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        // Before KitKat, images start switched off and onPageFinished turns them on, so the first
        // page's images load only after its document finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each step checks the current state first, so repeated finish callbacks only
                // change what still differs.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                if (titleBar.getVisibility() != View.VISIBLE) {
                    titleBar.setVisibility(View.VISIBLE);
                }
                if (progressbar.getVisibility() != View.GONE) {
                    progressbar.setVisibility(View.GONE);
                }
                if (webView.getVisibility() != View.VISIBLE) {
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Reads the same key as DATA. A missing or empty extra closes the page at once. A parse
        // failure is only printed, which leaves the page open with nothing loaded.
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            try {
                UrlData urlData = JSON.parseObject(data, UrlData.class);
                if (!TextUtils.isEmpty(urlData.title)) {
                    textView.setText(Html.fromHtml(urlData.title));
                }
                if (!TextUtils.isEmpty(urlData.weburl)) {
                    loadUrl(urlData.weburl);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }else{
            finish();
        }

    }

    /**
     * An empty URL closes the activity. Otherwise the page loads through the instrumentation
     * wrapper with the header map attached.
     */
    void loadUrl(String url) {
        if(TextUtils.isEmpty(url)){
            finish();
        }else{
            WebviewInstrumentation.loadUrl(webView, url, header);
        }

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibtn_left:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history; the activity closes only when no history
        // is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Target of the fastjson parse in onCreate; its field names must match the keys that
     * getStartIntent writes.
     */
    static class UrlData {
        public String title;
        public String weburl;

    }
}
