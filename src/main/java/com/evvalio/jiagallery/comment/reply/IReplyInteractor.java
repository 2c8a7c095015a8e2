package com.evvalio.jiagallery.comment.reply;

import com.selsavex.android.data.entity.comment.CommentResponse;

/**
 * 回复我的评论列表
 */
public interface IReplyInteractor {

    /**
     * @param isSetReadTime 为 true 时服务器把这些评论标为已读
     */
    void getCommentReplyList(int page_index, int page_size, String receiver_id, boolean isSetReadTime, String appVersion);

    interface OnReplyApiListener {
        void onApiFailed();

        void onApiSuccess(CommentResponse response);
    }
}
