/*
 * Builds a feedback submission from the view's form fields and sends it through the interactor.
 * submit checks first that the content and the user id are both present. If either is missing it
 * returns silently, so the view gets neither callback. The shared listener then reports success or
 * failure to the attached view.
 */
package com.selsavex.android.domain.feedback;

import android.text.TextUtils;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.feedback.ISendFeedbackInteractor;
import com.selsavex.android.data.api.feedback.SendFeedbackInteractor;
import com.selsavex.android.data.entity.feedback.FeedRequest;

public class SendFeedbackPresenter implements ISendFeedbackPresenter {

    private ISendFeedbackView view;
    private OnApiListener<String> submitListener = new OnApiListener<String>() {
        @Override
        public void onApiSuccess(String apiName, String response) {
            if (view != null) {
                view.onSubmitSuccess();
            }
        }

        @Override
        public void onApiFailure(String apiName, int statusCode, Exception e) {
            if (view != null) {
                view.onSubmitFailure();
            }
        }
    };

    private ISendFeedbackInteractor interactor;

    public SendFeedbackPresenter() {
        interactor = new SendFeedbackInteractor();
    }

    @Override
    public void submit() {
        String content = view.getContent();
        // TextUtils.isEmpty covers null and "" alike. Returning here issues no onSubmitFailure, so
        // any error message has to come from the caller.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String user = view.getUserId_2();
        if (TextUtils.isEmpty(user)) {
            return;
        }
        // Each field is read from the view again when the request is built, so the getters must
        // return the same values they gave for the checks above.
        FeedRequest request = new FeedRequest();
        request.setUserId(view.getUserId_2());
        request.setUserName(view.getUserName());
        request.setPhone(view.getPhone());
        request.setContent(view.getContent());
        request.setImages(view.getImages());
        // The content goes to the interactor twice: once as its own argument and once inside the
        // request.
        interactor.submitFeedback(content, request, submitListener);
    }

    @Override
    public void setView(ISendFeedbackView view) {
        this.view = view;
    }
}
