package com.evvalio.jiagallery.home;

import com.evvalio.jiagallery.base.core.IPresenter;

/**
 * 首页外壳的请求：推荐城市、未读消息数、最新日记的点赞。
 */
public interface IHomePresenter extends IPresenter {

    void getCityList();

    void prepareUnreadMessage();

    /**
     * 最新日记条目的赞或取消赞（vote entity_type 10）
     */
    void onLikeChange(int diaryId, boolean isLike, String userId);
}
