/*
 * Switches a designer's automatic reminder on or off through two GET calls that differ only in
 * endpoint and in which success callback they use. The designer id travels in the query string and
 * the reply is parsed into BaseResult. Both calls share one listener whose onApiFailed serves
 * either call, so a failure does not say which one failed.
 */
package com.selsavex.android.data.api.mine.campaign;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.BaseResult;

public class ReminderSettingInteractor implements IReminderSettingInteractor {

    /**
     * Not null-checked in the callbacks; set it before either request completes.
     */
    private OnOpenOrCloseListener mListener;

    @Override
    public void setApiListener(OnOpenOrCloseListener onOpenOrCloseListener) {
        mListener = onOpenOrCloseListener;
    }

    /**
     * 打开抢标自动提醒功能
     */
    @Override
    public void openPushConfigRequest(String designerId) {
        // designerId is appended as passed, e.g. "123" yields a URL ending in
        // "/open?designerId=123".
        String url = String.format("%s/hybrid/user-push-config/open?designerId=%s", "http://api-wap.example/v1.2.4",  designerId);
        String params = "";
        JsonRequest<BaseResult> jsonRequest = new JsonRequest<BaseResult>(Request.Method.GET, url, BaseResult.class, params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                // A null parsed reply is dropped: neither onOpenSuccess nor onApiFailed is called.
                if (response != null) {
                    mListener.onOpenSuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    /**
     * 关闭抢标自动提醒功能
     */
    @Override
    public void closePushConfigRequest(String designerId) {
        // Mirrors the open request; only the path segment "close" and the onCloseSuccess callback
        // differ.
        String url = String.format("%s/hybrid/user-push-config/close?designerId=%s", "http://api-wap.example/v1.2.4",  designerId);
        String params = "";
        JsonRequest<BaseResult> jsonRequest = new JsonRequest<BaseResult>(Request.Method.GET, url, BaseResult.class,params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                if(response != null){
                    mListener.onCloseSuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }
}
