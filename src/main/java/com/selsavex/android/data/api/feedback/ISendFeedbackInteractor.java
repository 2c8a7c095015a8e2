package com.selsavex.android.data.api.feedback;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.feedback.FeedRequest;

/**
 * 提交一条意见反馈
 */
public interface ISendFeedbackInteractor {

    void submitFeedback(String content, FeedRequest requestObj, OnApiListener<String> onApiListener);
}
