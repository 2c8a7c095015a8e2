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
 * open 协议：open/xxx?params={url, data, source_from_type, js}
 * 子类给出要打开的页面，这里负责带上回调并打开。
 */
public abstract class AbstractOpenOperator extends AbstractOperator {
    /** 要打开的页面（别名或网址） */
    protected String url;
    /** 传给页面的 extra "data" */
    protected String data;
    /** 来源类型，-1 表示没有 */
    protected int sourceFromType = -1;
    /** 页面带 databack 返回后回调的 js 方法名 */
    protected String stringJS;

    public AbstractOpenOperator(HybridActivity activity, Uri uri) throws JSONException {
        super(uri, activity);
        if (params == null) {
            throw new JSONException("params is null");
        }
        url = params.getString(PARAM_URL_KEY);
        if (!params.isNull(PARAM_DATA_KEY)) {
            data = params.optString(PARAM_DATA_KEY);
        }
        sourceFromType = params.optInt(PARAM_SOURCE_FROM_TYPE_KEY, -1);
        stringJS = params.optString(PARAM_JS_KEY);
    }

    /**
     * 打开页面的 Intent，返回 null 表示不打开
     */
    protected abstract Intent getIntent();

    @Override
    public void execute() {
        Intent intent = getIntent();
        if (intent == null) {
            Log.w("no page for " + url);
            return;
        }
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
