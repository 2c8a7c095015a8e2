/*
 * Sends five mobile-number account requests (validity check, binding, send-code, login and number
 * update) as POST calls whose body is the caller's param string, and reports each outcome to one
 * OnMobileApiListener. Each method joins the shared base address with its endpoint path, builds a
 * JsonRequest parsed into StatusResult, wires a failure callback and a success callback, and adds
 * the request to NetworkManager's queue. Results therefore arrive later through the listener and
 * are never return values.
 */
package com.selsavex.android.data.api.mine;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.StatusResult;

public class BindMobileInteractor {

    /**
     * Receiver for all five request types; the callbacks dereference it without a null check, so
     * it has to be set before any reply arrives.
     */
    private OnMobileApiListener mListener;

    /**
     * Takes effect for every reply arriving afterwards, including replies to requests queued
     * before this call.
     */
    public void setOnApiListener(OnMobileApiListener onMobileApiListener) {
        mListener = onMobileApiListener;
    }

    /**
     * Posts param unchanged; a Volley error goes to onVerifyFailed, and any parsed reply goes to
     * OnMobileValidListener without its status being inspected, so the listener reads the
     * StatusResult itself.
     */
    public void validateMobile(String param) {
        // The "%s%s" format only concatenates base and path; the other four methods build their
        // URLs the same way.
        String url = String.format("%s%s", "http://api-wap.example/v1.2.4", "/api/user/verifyMobileValid");
        JsonRequest<StatusResult> verifyCodeRequest = new JsonRequest<>(Request.Method
                .POST, url, StatusResult.class, param, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onVerifyFailed();
            }
        }, new Response.Listener<StatusResult>() {
            @Override
            public void onResponse(StatusResult response) {
                mListener.OnMobileValidListener(response);
            }
        });
        NetworkManager.getRequestQueue().add(verifyCodeRequest);
    }

    /**
     * Errors reach OnBindMobileFailed; every parsed reply reaches OnBindSuccessListener, whatever
     * status it carries.
     */
    public void bindMobile(String param) {
        String url = String.format("%s%s", "http://api-wap.example/v1.2.4", "/api/user/bindMobile");
        JsonRequest<StatusResult> bindMobileRequest = new JsonRequest<>(Request.Method.POST, url, StatusResult.class, param, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.OnBindMobileFailed();
            }
        }, new Response.Listener<StatusResult>() {
            @Override
            public void onResponse(StatusResult response) {
                mListener.OnBindSuccessListener(response);
            }
        });
        NetworkManager.getRequestQueue().add(bindMobileRequest);
    }

    /**
     * Posts to the send-code endpoint; errors go to OnGetCaptchaFailed and every parsed reply to
     * OnGetCaptchaListener.
     */
    public void getCaptcha(String param) {
        String url = String.format("%s%s", "http://api-wap.example/v1.2.4", "/api/user/sendMobileCode");
        JsonRequest<StatusResult> sendCaptchaRequest = new JsonRequest<>(Request.Method
                .POST, url, StatusResult.class, param, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.OnGetCaptchaFailed();
            }
        }, new Response.Listener<StatusResult>() {

            @Override
            public void onResponse(StatusResult response) {
                mListener.OnGetCaptchaListener(response);
            }
        });
        NetworkManager.getRequestQueue().add(sendCaptchaRequest);
    }

    /**
     * onLoginFailed is reached only through the error listener; any parsed reply, whatever its
     * status, goes to onLoginSuccess.
     */
    public void mobileLogin(String param) {
        String url = String.format("%s%s", "http://api-wap.example/v1.2.4", "/api/user/mobileLogin");
        JsonRequest<StatusResult> sendCaptchaRequest = new JsonRequest<>(Request.Method
                .POST, url, StatusResult.class, param, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onLoginFailed();
            }
        }, new Response.Listener<StatusResult>() {

            @Override
            public void onResponse(StatusResult response) {
                mListener.onLoginSuccess(response);
            }
        });
        NetworkManager.getRequestQueue().add(sendCaptchaRequest);
    }

    /**
     * Errors go to updateFailed and every parsed reply to updateSuccess.
     */
    public void updateMobile(String param) {
        String url = String.format("%s%s", "http://api-wap.example/v1.2.4", "/api/user/mobile/update");
        JsonRequest<StatusResult> request = new JsonRequest<>(Request.Method
                .POST, url, StatusResult.class, param, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.updateFailed();
            }
        }, new Response.Listener<StatusResult>() {

            @Override
            public void onResponse(StatusResult response) {
                mListener.updateSuccess(response);

            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * One result callback and one failure callback per request; the failure callbacks take no
     * argument, so the VolleyError detail is not passed on.
     */
    public interface OnMobileApiListener extends OnApiListener{
        void OnMobileValidListener(StatusResult result);
        void OnBindSuccessListener(StatusResult result);
        void OnGetCaptchaListener(StatusResult result);
        void OnBindMobileFailed();
        void OnGetCaptchaFailed();
        void onVerifyFailed();
        void onLoginFailed();
        void onLoginSuccess(StatusResult result);
        void updateFailed();
        void updateSuccess(StatusResult result);
    }
}
