package com.evvalio.jiagallery.comment;

import com.evvalio.jiagallery.base.core.IPresenter;

public interface ICommentPresenter extends IPresenter {

    boolean isLogin();

    void send();

    /**
     * Tells the view there is no more after the last page.
     */
    void getCommentList();

    void deleteComment(String userId, String commentId);

    void markRead();
}
