/*
 * Contract that submits feedback text with a FeedRequest object and reports a String result to the
 * given listener.
 */
package com.selsavex.android.data.api.feedback;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.feedback.FeedRequest;

public interface ISendFeedbackInteractor {

    void submitFeedback(String content, FeedRequest requestObj, OnApiListener<String> onApiListener);
}
