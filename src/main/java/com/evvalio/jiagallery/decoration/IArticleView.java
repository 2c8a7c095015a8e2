package com.evvalio.jiagallery.decoration;

import com.evvalio.jiagallery.base.core.IUiView;

/**
 * 分屏文章页给 presenter 的东西：文章和用户、收藏状态和数量、评论数。
 */
public interface IArticleView extends IUiView {

    String getArtcleId();

    String getUserid();

    /**
     * 查评论数时是否带上当前用户（已登录）
     */
    boolean getSpecialState();

    boolean isCollected();

    void setCollected(boolean isCollected);

    void collectionSuccess(int collectCount);

    void collectionFailure();

    void unCollectionSuccess();

    void unCollectionFailure();

    void setComment(boolean comment);

    void setCommentCount(String count);

    void setNewReviewCount(int count);
}
