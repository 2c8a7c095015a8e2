/*
 * Mediates between the community detail view and the interactor for diary favourites. collect
 * sends a logged-out user to login. Otherwise it marks the view busy and, based on the view's
 * current state, sends either an unfavourite or a favourite request. The interactor's callbacks
 * then update the view, and isCollection fetches the current status.
 */
package com.evvalio.jiagallery.decorationdiary.communitydetail;

import android.text.TextUtils;

import com.selsavex.android.domain.diary.ICommunityDetailPresenter;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryPresenter;
import com.evvalio.jiagallery.model.CommunityInfoResult;

public class CommunityDetailPresenter extends AbsDiaryPresenter implements ICommunityDetailPresenter, ICommunityDetailInteractor.OnUpdateCommunityDetailListener {
    private ICommunityDetailView view;
    private ICommunityDetailInteractor interactor;

    public CommunityDetailPresenter(ICommunityDetailView view) {
        super(view);
        this.view = view;
        this.interactor = new CommunityDetailInteractor(this);
        // Also assigned to the inherited field, so both fields refer to the same interactor.
        super.interactor = interactor;
    }

    @Override
    public void collect() {
        if (TextUtils.isEmpty(view.getUserId_2())) {
            view.navigateToLogin();
        } else {
            // The direction comes from the view's cached state; setbCollecting(true) runs before
            // the request so a second tap is ignored until a callback arrives.
            if (view.isCollected()) {  // 已收藏-->取消收藏
                view.setbCollecting(true);
                interactor.unCollect(view.getUserId_2(), view.getDiaryId());
            } else {  // 未收藏-->收藏
                view.setbCollecting(true);
                interactor.collect(view.getUserId_2(), view.getDiaryId());
            }
        }
    }

    @Override
    public void isCollection() {
        interactor.checkCollection(view.getUserId_2(), view.getDiaryId());
    }

    public void onGetCommunityDetailSuccess(CommunityInfoResult infoResult) {

    }

    public void onGetCommunityDetailFailure() {

    }

    @Override
    public void onCheckCollectionSuccess(boolean isCollected, int count) {
        view.setCollection(isCollected, count);
    }

    /**
     * A failed status check leaves the icon and count as they were.
     */
    @Override
    public void onCheckCollectionFailure() {
    }

    @Override
    public void onCollectSuccess() {
        view.collected(true);
    }

    @Override
    public void onCollectFailure() {
        // Clearing the busy flag lets the user tap again; the state and count stay unchanged.
        view.setbCollecting(false);
    }

    @Override
    public void onUnCollectSuccess() {
        view.collected(false);
    }

    @Override
    public void onUnCollectFailure() {
        view.setbCollecting(false);
    }

}
