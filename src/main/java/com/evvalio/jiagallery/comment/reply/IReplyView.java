package com.evvalio.jiagallery.comment.reply;

import com.selsavex.android.data.entity.comment.CommentResponse;

import java.util.List;

/**
 * The replies screen: the paging state it keeps and the list it shows.
 */
public interface IReplyView {

    String getUserId_2();

    String getAppVersion();

    /**
     * Pages delivered so far; 0 before the first one or after a refresh.
     */
    int getPageIndex();

    int getCommentCount();

    boolean getNoMore();

    void setNoMore();

    void clearList();

    void updateList(List<CommentResponse.CommentItem> comments);

    void hideProgress();
}
