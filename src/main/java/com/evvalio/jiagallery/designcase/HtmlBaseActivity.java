/*
 * Hosts a page in a HandleWebView and leaves two choices to subclasses: getUrl picks the page and
 * handUri decides how links are treated. onCreate inflates the layout, sets up the view (channel
 * header, script bridge, link listener) and then loads the first URL. Page script can ask for a
 * reload, which is posted through the handler and re-reads getUrl, or can close the screen. A load
 * error replaces the page with a bundled error page, and resume and pause are reported to the
 * analytics agent.
 */
package com.evvalio.jiagallery.designcase;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.selsavex.android.channel.JiaChannel;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.html.HandleWebView;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@Instrumented
public abstract class HtmlBaseActivity extends BaseActivity {
    protected HandleWebView mHandleWebView;
    /**
     * Nothing here shows the progress bar again; it is only hidden, once the page finishes or
     * fails.
     */
    private JiaProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_act_home);
        setupViews();
        // getUrl runs after setupViews, so the header, script bridge and listener are in place
        // before the first load.
        String url = getUrl();
        loadUrl(url);

    }

    /**
     * Built during construction, so it binds to the main thread's looper; bridge calls arrive on a
     * WebView thread and are handed over here before the view is touched.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 0 is the only one acted on, and refreshPage is its only sender.
            if (msg.what == 0){
                String string = getUrl();
                loadUrl(string);
            }
        }
    };

    private void setupViews() {
        mProgressBar = (JiaProgressBar) findViewById(R.id.progressbar);
        mHandleWebView = (HandleWebView) findViewById(R.id.handlewebview);

        String channel = null;
        try {
            // The channel is URL-encoded as UTF-8 before it goes into a header; if the charset is
            // unsupported, the raw channel is sent instead.
            channel = URLEncoder.encode(JiaChannel.getChannel(this), "utf-8");
        } catch (UnsupportedEncodingException e) {
            channel = JiaChannel.getChannel(this);
            e.printStackTrace();
        }
        mHandleWebView.setHeader("channel", channel);
        // Page script reaches the JsInterface methods through a global object named Android.
        mHandleWebView.addJavascriptInterface(new JsInterface() , "Android");
        mHandleWebView.setHandleListener(new HandleWebView.HandleListener() {
            @Override
            public boolean handle(String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String path = uri.getPath();
                String query = uri.getEncodedQuery();
                Log.i("TAG", "scheme=" + scheme + ",host=" + host + ",path=" + path + ",url=" + url + ",query=" + query);
                // The subclass's handUri result is returned to the view unchanged; the parsed
                // parts above are only logged.
                return handUri(url);
            }

            @Override
            public void onPageFinished() {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError() {
                mProgressBar.setVisibility(View.GONE);
                HandleWebView webView = HtmlBaseActivity.this.mHandleWebView;
                // Route through the monitoring SDK when the view is a WebView
                if (!(webView instanceof WebView)) {
                    // The error page ships in the app's assets, so it loads with no network.
                    webView.loadUrl("file:///android_asset/error-page/html/network-error.html");
                } else {
                    WebviewInstrumentation.loadUrl(webView,
                            "file:///android_asset/error-page/html/network-error.html");
                }
            }
        });
    }

    public final class JsInterface{
        @JavascriptInterface
        public void refreshPage() {
            handler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public void back() {
            finish();
        }
    }

    /**
     * Subclasses decide here what each link the view reports should do.
     */
    protected abstract boolean handUri(String url);

    protected void loadUrl(String url){
        // URLs that fail this check are never loaded, so a refresh where getUrl gives nothing does
        // nothing.
        if (Util.stringIsNotEmpty(url)) {
            HandleWebView webView = mHandleWebView;
            // Route through the monitoring SDK when the view is a WebView
            if (!(webView instanceof WebView)) {
                webView.loadUrl(url);
            } else {
                WebviewInstrumentation.loadUrl(webView, url);
            }
        }
    }

    protected abstract String getUrl();

    @Override
    protected void onResume() {
        super.onResume();
        // This call and the one in onPause are paired, so each visible period is reported to the
        // analytics agent.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
