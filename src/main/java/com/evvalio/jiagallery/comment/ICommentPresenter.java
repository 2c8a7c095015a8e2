package com.evvalio.jiagallery.comment;

import com.evvalio.jiagallery.base.core.IPresenter;

/**
 * 评论页：评论列表、发表、删除和标记已读
 */
public interface ICommentPresenter extends IPresenter {

    boolean isLogin();

    void send();

    /**
     * 取下一页；已到最后一页时通知界面没有更多
     */
    void getCommentList();

    void deleteComment(String userId, String commentId);

    void markRead();
}
