/*
 * Fetches one page of replies for a receiver and reports back through OnReplyApiListener.
 */
package com.evvalio.jiagallery.comment.reply;

import com.selsavex.android.data.entity.comment.CommentResponse;

public interface IReplyInteractor {

    /**
     * @param isSetReadTime the server marks the replies read
     */
    void getCommentReplyList(int page_index, int page_size, String receiver_id, boolean isSetReadTime, String appVersion);

    interface OnReplyApiListener {
        /**
         * Carries no error details.
         */
        void onApiFailed();

        void onApiSuccess(CommentResponse response);
    }
}
