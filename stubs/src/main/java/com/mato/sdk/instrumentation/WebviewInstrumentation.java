// Stand-in for the APM SDK's WebView wrapper: passes loadUrl straight to the WebView, without measuring it.
package com.mato.sdk.instrumentation;

import android.webkit.WebView;

import java.util.Map;

public final class WebviewInstrumentation {
    private WebviewInstrumentation() {
    }

    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    public static void loadUrl(WebView webView, String url, Map<String, String> additionalHttpHeaders) {
        webView.loadUrl(url, additionalHttpHeaders);
    }
}
