/*
 * Turns an auth/wechat request into a WeChat sign-in. The constructor reads the state and a JS
 * method name from the request's params. execute() stores that JS name on the hosting
 * HybridActivity, then starts WeChatAuthActivity for a result, carrying the state as an extra.
 */
package com.selsavex.android.hybrid.core.component.auth;

import android.content.Intent;
import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.common.Util;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;

/**
 * auth/wechat?params={state, js}: signs in through WeChatAuthActivity, then calls the page's js.
 */
public class WeChatAuthOperator extends AbstractOperator {
    public static final String PARAM_STATE_KEY = "state";
    protected String state;
    protected String stringJS;

    public WeChatAuthOperator(Uri uri, HybridActivity activity) {
        super(uri, activity);
        // With null params, both fields stay null. A missing key gives "" from optString.
        if (params != null) {
            state = params.optString(PARAM_STATE_KEY);
            stringJS = params.optString(PARAM_JS_KEY);
        }
    }

    @Override
    public void execute() {
        // A null or empty name leaves whatever JS name the activity already holds.
        if (!Util.isNullOrEmpty(stringJS)) {
            activity.setStringJS(stringJS);
        }
        // The JS name is stored before this start, so it is already set when the result comes
        // back.
        Intent intent = new Intent(activity, WeChatAuthActivity.class);
        intent.putExtra(WeChatAuthActivity.EXTRAS_STATE_KEY, state);
        activity.startActivityForResult(intent, HybridActivity.REQUEST_CODE);
    }
}
