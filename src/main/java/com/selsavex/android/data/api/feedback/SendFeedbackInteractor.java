/*
 * Submits user feedback by serializing the FeedRequest with fastjson and POSTing it to the
 * feedback submit endpoint, then reports the String response or the error to the caller's
 * listener.
 */
package com.selsavex.android.data.api.feedback;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.feedback.FeedRequest;

public class SendFeedbackInteractor implements ISendFeedbackInteractor {

    @Override
    public void submitFeedback(String content, FeedRequest requestObj, OnApiListener<String> onApiListener) {
        String url = String.format("%s/feedback/submit", "http://wap.decor.example/v1.2.4");
        final String json = JSON.toJSONString(requestObj);
        ResponseListener<String> listener =  new ResponseListener<>(url, onApiListener);
        // One ResponseListener serves as both the error callback and the success callback.
        JsonRequest<String> request = new JsonRequest<>(Request.Method.POST, url, String.class, json, listener, listener);
        // The timeout is 2500 ms with zero retries, so a timed-out submission is sent once and not
        // resent.
        RetryPolicy policy = new DefaultRetryPolicy(2500, 0, 1.0F);
        request.setRetryPolicy(policy);
        NetworkManager.getRequestQueue().add(request);
    }
}
