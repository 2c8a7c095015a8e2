package com.selsavex.android.domain.feedback;

import com.selsavex.android.data.entity.feedback.FeedMsgList;
import com.selsavex.android.domain.IPresenter;

public interface IFeedbackPresenter extends IPresenter {

    void setView(IFeedbackView view);

    /**
     * Reads the page and user from the view; a user who is not logged in is sent to log in.
     */
    void getFeedbackList();

    interface IFeedbackView {

        String getUserId_2();

        String getVersionName();

        int getPageIndex();

        int getPageSize();

        void navigateToLogin();

        void setFeedBackList(FeedMsgList feedBackList);

        void getDataFailed();
    }
}
