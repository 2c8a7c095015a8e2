/*
 * Common base for operators. It keeps the URI and activity and parses the URI's params query
 * parameter as JSON once, so subclasses read their arguments from the params field.
 */
package com.selsavex.android.hybrid.core.impl;

import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.Operator;
import com.selsavex.android.hybrid.core.common.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractOperator implements Operator {
    /*
     * protected 指的是对于类目成员,protected用来向子类提供服务.
     * 因此声明为 protected的方法可以被此包中的其他类以及此类的所有子类访问.
    */
    protected final Uri uri;//final 指的是如果成员变量声明为final, 导致该唯一成员变量只能赋值一次
    protected final HybridActivity activity;
    protected final JSONObject params;

    public AbstractOperator(Uri uri, HybridActivity activity) {
        this.uri = uri;
        this.activity = activity;

        JSONObject jsonObject = null;
        try {
            // getQueryParameter returns the decoded value. A missing params parameter becomes an
            // empty string, which JSONObject rejects, so params is null in that case, just as with
            // malformed JSON. Subclasses must expect a null params.
            String stringParam = uri.getQueryParameter("params") == null ? "" : uri.getQueryParameter("params");
            jsonObject = new JSONObject(stringParam);
        } catch (NullPointerException e) {
            Log.w("params is null");
        } catch (JSONException e){
            Log.w("param json is illegal");
        }
        params = jsonObject;
    }
}
