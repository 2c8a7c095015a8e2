/*
 * Shows a bundled HTML page from the app's assets in a WebView and fills it with row data passed
 * by the caller. The FILE_NAME extra names the asset, and ROWSJSON holds the data. TITLE_NAME sets
 * the title bar text and also selects the page name and page id reported by getName and getPageId.
 * Once the page finishes loading, the WebViewClient calls the page's JavaScript function
 * insertToTable with the data.
 */
package com.evvalio.jiagallery.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;

@Instrumented
public class LvHtmlActivity extends BaseActivity implements View.OnClickListener {

    public final static String FILE_NAME = "filename";
    public final static String TITLE_NAME = "titlename";
    public final static String ROWSJSON = "rows";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lv_html);


        String titlename = getIntent().getStringExtra(TITLE_NAME);
        String path = String.format("%s%s", "file:///android_asset/", getIntent().getStringExtra(FILE_NAME));
        final String rowsJson = getIntent().getStringExtra(ROWSJSON);
        WebView webView = (WebView) findViewById(R.id.content_web);
        //Instrumentation start
        if(!(webView instanceof WebView)){
            webView.loadUrl(path);
        }else {
            WebviewInstrumentation.loadUrl(webView, path);
        }
        //Instrumentation end
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // rowsJson is inserted into the call unquoted, so it must be a valid JavaScript
                // expression: "[1,2]" becomes "javascript:insertToTable([1,2]);".
                String tmp = "javascript:insertToTable(" + rowsJson + ");";
                //Instrumentation start
                if(!(view instanceof WebView)){
                    view.loadUrl(tmp);
                }else {
                    WebviewInstrumentation.loadUrl(view, tmp);
                }
                //Instrumentation end
            }
        });

        initTitle(titlename);
    }

    private void initTitle(String title) {

        findViewById(R.id.ibtn_left).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);

        tvTitle.setText(title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
        }
    }

    @Override
    public String getName() {
        String data = getIntent().getStringExtra(TITLE_NAME);
        // Compares the title extra with two string resources to pick the page name; any other
        // title falls back to the BaseActivity name.
        return getString(R.string.description_lv_rule).equals(data)
                ? getString(R.string.lv_description_page)
                : getString(R.string.integration_rule).equals(data)
                ? getString(R.string.score_rule_page)
                : super.getName();
    }

    @Override
    public String getPageId() {
        String data = getIntent().getStringExtra(TITLE_NAME);
        // Uses the same title matching as getName to pick the page id; any other title gives an
        // empty id.
        return getString(R.string.description_lv_rule).equals(data)
                ? getString(R.string.lv_description_page_id)
                : getString(R.string.integration_rule).equals(data)
                ? getString(R.string.score_rule_page_id)
                : "";
    }
}
