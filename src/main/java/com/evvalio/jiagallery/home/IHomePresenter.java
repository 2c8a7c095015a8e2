/*
 * Requests the home screen needs: cities, unread badge and diary likes.
 */
package com.evvalio.jiagallery.home;

import com.evvalio.jiagallery.base.core.IPresenter;

public interface IHomePresenter extends IPresenter {

    void getCityList();

    void prepareUnreadMessage();

    void onLikeChange(int diaryId, boolean isLike, String userId);
}
