/*
 * Extends WebView so every page load carries app headers and tracking query parameters, and so
 * link navigation and page events can be passed to a HandleListener. loadUrl records the host of
 * the last non-javascript URL, and the WebViewClient installed in init keeps navigation to that
 * host inside this view while letting other hosts through. When a listener is set, it sees each
 * navigated URL first. Headers live in one map built in init and added to through setHeader.
 */
package com.evvalio.jiagallery.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsavex.android.channel.JiaChannel;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;

/**
 * 这里处理了webView的相关监听事件,包括webView内部跳转、页面加载完成和加载出错
 */
@Instrumented
public class HandleWebView extends WebView {

    /**
     * Uses the runtime class name, so subclasses log under their own name.
     */
    protected final String TAG = getClass().getSimpleName();

    private HandleListener mListener;

    public HandleWebView(Context context) {
        this(context, null);
    }

    public HandleWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so init runs once per instance.
     */
    public HandleWebView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, android.R.attr.webViewStyle);

        init(context);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        // Default headers sent with every loadUrl call; setHeader can add to or overwrite them.
        header = new HashMap<>();
        header.put("from-app", "y");
        header.put("app-version", Util.getVersionName(context));
        header.put("device-id", Util.getDeviceId());
        header.put("platform", "Android");
        WebSettings settings = getSettings();


        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getContext().getDir("cache", 0).getPath());

        // On API 19 and above images load at once; below that they start off and onPageFinished
        // turns them on once a page has finished.
        if (Build.VERSION.SDK_INT >= 19) {
            getSettings().setLoadsImagesAutomatically(true);
        } else {
            getSettings().setLoadsImagesAutomatically(false);
        }
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient());

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "page load start.");
                // The listener looks first; if it returns true the URL counts as handled and
                // nothing is loaded. Otherwise a URL on another host returns false so the WebView
                // loads it itself, and a URL on the recorded host is loaded here and reported as
                // handled.
                if (mListener == null || !mListener.handle(url)) {
                    if (!isPageHost(url)) {
                        return false;
                    }
                    if( !(view instanceof WebView) ) {

                        view.loadUrl(url);
                    }else{
                        WebviewInstrumentation.loadUrl(view,url);
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!getSettings().getLoadsImagesAutomatically()) {
                    getSettings().setLoadsImagesAutomatically(true);
                }
                Log.d(TAG, "page load finished.");
                //页面完成
                if (mListener != null) {
                    mListener.onPageFinished();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d(TAG, "page load error.");
                //页面出错
                if (mListener != null) {
                    mListener.onReceivedError();
                }
            }
        });

    }


    public void setHandleListener(HandleListener listener) {
        mListener = listener;
    }

    private HashMap<String, String> header;

    private String mHost;

    /**
     * Case-insensitive match against the host saved by loadUrl; false before any load, for a null
     * URL, or for a URL with no host.
     */
    private boolean isPageHost(String url) {
        if (mHost == null || url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(mHost);
    }

    /**
     * Adds or replaces one header for later loads; the current page is not reloaded.
     */
    public void setHeader(String eventKey, String eventValue) {
        header.put(eventKey, eventValue);
    }

    @Override
    public void loadUrl(String url) {
        // A URL with the javascript: scheme passes through untouched and leaves mHost as it
        // was.
        if (!url.trim().regionMatches(true, 0, "javascript:", 0, 11)) {
            // The host is saved before the query is changed, for isPageHost to compare against
            // during navigation.
            mHost = Uri.parse(url).getHost();

            String userId = JiaApplication.getInstance().getUserInfo() == null ? "" : JiaApplication.getInstance().getUserInfo().user_id;
            String fragment = "";
            // The fragment is cut off first so the parameters land in the query and the fragment
            // goes back on at the end; page?a=1#top becomes
            // page?a=1&session_id=...&network_type=...#top.
            int hash = url.indexOf('#');
            if (hash >= 0) {
                fragment = url.substring(hash);
                url = url.substring(0, hash);
            }
            // A URL with no ? starts its query with session_id; otherwise the parameters are
            // appended with &.
            url += url.indexOf("?") < 0 ? "?session_id=" : "&session_id=";
            url = url + JiaApplication.getInstance().getTrack().getSessionId();
            url = url + "&udid=" + Util.getDeviceId(getContext());
            url = url + "&channel=" + JiaChannel.getChannel(getContext());
            url = url + "&user_id=" + userId;
            url = url + "&app_version=" + Util.getVersionName(getContext());
            url = url + "&network_type=" + Util.getNetWorkType(getContext()) + fragment;
        }
        Log.e("url=", url);
        HashMap<String, String> header = this.header;

        if( !(this instanceof WebView) ) {

            loadUrl(url,header);
        }else{
            WebviewInstrumentation.loadUrl(this,url,header);
        }
    }

    /**
     * Callbacks for the hosting screen: handle returns true to take over a URL, and the other two
     * follow the page-finished and load-error events.
     */
    public interface HandleListener {
        boolean handle(String url);

        void onPageFinished();

        void onReceivedError();
    }
}
