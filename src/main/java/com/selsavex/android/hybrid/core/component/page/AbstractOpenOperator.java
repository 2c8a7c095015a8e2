/*
 * Base class for open/… requests. The constructor parses url, data, source type and JS name from
 * the params, and fails early when params or url are missing. execute() asks the subclass for an
 * Intent through getIntent(). If there is one, it stores the JS name on the activity and starts
 * the page for a result with REQUEST_CODE. A null intent or a missing target activity is logged
 * instead.
 */
package com.selsavex.android.hybrid.core.component.page;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.common.Log;
import com.selsavex.android.hybrid.core.common.Util;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;

import org.json.JSONException;

/**
 * open/xxx?params={url, data, source_from_type, js}. Subclasses give the intent.
 */
public abstract class AbstractOpenOperator extends AbstractOperator {
    /** Page alias or URL. */
    protected String url;
    /**
     * Stays null when the key is absent or holds JSON null, because isNull is true for both.
     */
    protected String data;
    /**
     * -1 means the request gave no source type.
     */
    protected int sourceFromType = -1;
    /** JS method called when the page comes back with databack. */
    protected String stringJS;

    /**
     * getString throws JSONException when url is missing, so no instance exists without that key.
     */
    public AbstractOpenOperator(HybridActivity activity, Uri uri) throws JSONException {
        super(uri, activity);
        if (params == null) {
            throw new JSONException("params is null");
        }
        url = params.getString(PARAM_URL_KEY);
        if (!params.isNull(PARAM_DATA_KEY)) {
            data = params.optString(PARAM_DATA_KEY);
        }
        // An absent or non-numeric value falls back to -1.
        sourceFromType = params.optInt(PARAM_SOURCE_FROM_TYPE_KEY, -1);
        stringJS = params.optString(PARAM_JS_KEY);
    }

    /**
     * null opens nothing.
     */
    protected abstract Intent getIntent();

    @Override
    public void execute() {
        Intent intent = getIntent();
        if (intent == null) {
            Log.w("no page for " + url);
            return;
        }
        // The JS name is set before startActivityForResult, so it is in place when the opened page
        // returns.
        if (!Util.isNullOrEmpty(stringJS)) {
            activity.setStringJS(stringJS);
        }
        try {
            activity.startActivityForResult(intent, HybridActivity.REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Log.e("page not found: " + intent, e);
        }
    }
}
