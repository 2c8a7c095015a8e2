/*
 * Builds the intent for open/webview. It opens the url in a new HybridActivity and records the
 * current page's id as the source.
 */
package com.selsavex.android.hybrid.core.component.page;

import android.content.Intent;
import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.common.Util;

import org.json.JSONException;

/**
 * open/webview?params={url, js}: opens the page in a new HybridActivity.
 */
public class WebViewOpenOperator extends AbstractOpenOperator {

    public WebViewOpenOperator(HybridActivity activity, Uri uri) throws JSONException {
        super(activity, uri);
    }

    @Override
    protected Intent getIntent() {
        // Returning null makes execute() log "no page" and start nothing.
        if (Util.isNullOrEmpty(url)) {
            return null;
        }
        Intent intent = new Intent(activity, HybridActivity.class);
        intent.putExtra(HybridActivity.EXTRAS_URL_KEY, url);
        // The new page receives the id of the page that opened it.
        intent.putExtra(HybridActivity.SOURCE_KEY, activity.getPageId());
        return intent;
    }
}
