/*
 * Sends the hybrid page to another URL given by the url parameter. The constructor reads it with
 * getString, so a missing url throws JSONException.
 */
package com.selsavex.android.hybrid.core.component.page;

import android.net.Uri;
import android.webkit.WebView;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;

import org.json.JSONException;

@Instrumented
public class RedirectOperator extends AbstractOperator {
    protected String url;

    public RedirectOperator(Uri uri, HybridActivity activity) throws JSONException {
        super( uri, activity);
        url = params.getString("url");
    }

    @Override
    public void execute() {
        // The WebView branch goes through the monitoring SDK's instrumentation wrapper; otherwise
        // the activity's own loadUrl does the navigation.
        if ((Object) activity instanceof WebView) {
            WebviewInstrumentation.loadUrl((WebView) (Object) activity, url);
        } else {
            activity.loadUrl(url);
        }
    }
}
