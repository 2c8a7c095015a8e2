/*
 * The article screen as its presenter sees it: it supplies the article id, user id and collected
 * state, and receives collect outcomes and comment counts.
 */
package com.evvalio.jiagallery.decoration;

import com.evvalio.jiagallery.base.core.IUiView;

public interface IArticleView extends IUiView {

    String getArtcleId();

    String getUserid();

    /**
     * Whether the comment count request names the logged-in user.
     */
    boolean getSpecialState();

    boolean isCollected();

    void setCollected(boolean isCollected);

    void collectionSuccess(int collectCount);

    void collectionFailure();

    void unCollectionSuccess();

    void unCollectionFailure();

    void setComment(boolean comment);

    /**
     * The count arrives as text, not a number.
     */
    void setCommentCount(String count);

    void setNewReviewCount(int count);
}
