package com.selsavex.android.domain.feedback;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.domain.IPresenter;

import java.util.ArrayList;

public interface ISendFeedbackPresenter extends IPresenter {

    void setView(ISendFeedbackView view);

    /**
     * Sends nothing when the content or the user id is empty.
     */
    void submit();

    interface ISendFeedbackView {

        String getContent();

        /**
         * Pictures already uploaded, or null when there are none.
         */
        ArrayList<Picture> getImages();

        String getUserId_2();

        String getUserName();

        String getPhone();

        /**
         * Uploads the pictures first, then submits.
         */
        void uploadImages();

        void onSubmitSuccess();

        void onSubmitFailure();
    }
}
