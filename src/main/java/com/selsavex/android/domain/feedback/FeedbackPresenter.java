/*
 * Loads a paged list of feedback messages for the current user and passes it to the attached view.
 * setView must be called before getFeedbackList, because the request reads its paging, user and
 * version values from the view. A single listener held in a field handles every response and sends
 * the result or the failure to whichever view is attached when the response arrives.
 */
package com.selsavex.android.domain.feedback;

import android.text.TextUtils;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.feedback.FeedbackInteractor;
import com.selsavex.android.data.api.feedback.IFeedbackInteractor;
import com.selsavex.android.data.entity.feedback.FeedMsgList;

public class FeedbackPresenter implements IFeedbackPresenter{

    private IFeedbackView view;

    /**
     * Each callback checks the view for null, so a response that arrives while no view is set is
     * dropped.
     */
    private OnApiListener<FeedMsgList> feedMsgListOnApiListener = new OnApiListener<FeedMsgList>() {
        @Override
        public void onApiSuccess(String apiName, FeedMsgList response) {
            if (view != null) {
                view.setFeedBackList(response);
            }
        }

        @Override
        public void onApiFailure(String apiName, int statusCode, Exception e) {
            if (view != null) {
                view.getDataFailed();
            }
        }
    };

    private IFeedbackInteractor interactor;


    public FeedbackPresenter(){
        interactor = new FeedbackInteractor();

    }


    @Override
    public void getFeedbackList() {
        String user = view.getUserId_2();
        // TextUtils.isEmpty treats both null and "" as empty, so a missing user id sends the view
        // to login and no request is made.
        if (TextUtils.isEmpty(user)) {
            view.navigateToLogin();
            return;
        }
        // The user id is read from the view a second time here rather than reusing the local
        // value.
        interactor.getFeedbackList(
                view.getPageIndex(),
                view.getPageSize(),
                view.getUserId_2(),
                view.getVersionName(),
                feedMsgListOnApiListener);
    }

    @Override
    public void setView(IFeedbackView view) {
        this.view = view;
    }
}
