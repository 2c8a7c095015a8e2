/*
 * Loads an http or https URI, accepted by ProtocolParser, in the hybrid activity.
 */
package com.selsavex.android.hybrid.core.impl;

import android.net.Uri;
import android.webkit.WebView;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.Operator;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;

@Instrumented
public class HTTPOperator implements Operator {
    protected Uri uri;
    protected HybridActivity activity;

    public HTTPOperator(Uri uri, HybridActivity activity) {
        this.uri = uri;
        this.activity = activity;
    }
    /*
     * 如果是webview，用webview来处理，
     * 反之，用Activity来处理。
     */
    @Override
    public void execute() {
        String url = uri.toString();
        // Casting through Object lets this instanceof test and the cast below compile whatever
        // type HybridActivity declares. The non-WebView branch relies on the activity's own
        // loadUrl.
        if((Object) activity instanceof WebView) {
            WebView webview = (WebView) (Object) activity;
            WebviewInstrumentation.loadUrl(webview,url);
        }else{
            activity.loadUrl(url);
        }
    }
}
