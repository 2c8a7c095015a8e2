/*
 * Opens the URL from a browser request's params in an outside activity. Empty input and a missing
 * handler are logged, not thrown.
 */
package com.selsavex.android.hybrid.core.component.browser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.common.Log;
import com.selsavex.android.hybrid.core.common.Util;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;

/**
 * browser?params={url}: opens the URL in the system browser.
 */
public class BrowserOperator extends AbstractOperator {
    protected String url;

    public BrowserOperator(Uri uri, HybridActivity activity) {
        super(uri, activity);
        // Null params give null. A missing key gives "" from optString. Both cases stop in
        // execute().
        url = params == null ? null : params.optString(PARAM_URL_KEY);
    }

    @Override
    public void execute() {
        if (Util.isNullOrEmpty(url)) {
            Log.w("browser url is empty");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Only activities that declare the BROWSABLE category match this intent.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("no browser for " + url, e);
        }
    }
}
