/*
 * Mediates between IHouseDetailView and HouseDetailInteractor: it reads ids and state from the
 * view, starts requests, and turns interactor callbacks into view updates. It registers itself as
 * the interactor's listener and also hands the interactor to its parent class. Collect and
 * uncollect set the view's bCollecting before the request starts; failures clear it directly,
 * while successes clear it through collected and setCollection.
 */
package com.evvalio.jiagallery.decorationdiary.housedetail;

import android.text.TextUtils;

import com.selsavex.android.domain.diary.IHouseDetailPresenter;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryPresenter;
import com.evvalio.jiagallery.model.HouseDetailResult;
import com.evvalio.jiagallery.utils.Log;

public class HouseDetailPresenter extends AbsDiaryPresenter implements IHouseDetailPresenter,
        IHouseDetailInteractor.OnUpdateHouseDetailListener {

    private IHouseDetailView view;
    private IHouseDetailInteractor interactor;

    public HouseDetailPresenter(IHouseDetailView view) {
        super(view);
        this.view = view;
        interactor = new HouseDetailInteractor(this);
        // Also given to AbsDiaryPresenter through its interactor field, so both hold the same
        // instance.
        super.interactor = interactor;
    }

    @Override
    public void getHouseDetail() {
        interactor.getHouseDetail(view.getHouseDetailId());
    }

    @Override
    public void onGetHouseDetailSuccess(HouseDetailResult houseDetailResult) {
        Log.e("-------" + houseDetailResult.toString());
        // A result without house_detail is dropped, leaving the screen without an image.
        if (houseDetailResult.house_detail != null) {
            view.setHouseDetail(houseDetailResult);
            view.initData();
        }
    }

    /**
     * A failed fetch leaves the screen unchanged.
     */
    @Override
    public void onGetHouseDetailFailure() {

    }

    @Override
    public void collect() {
        // An empty user id leads to navigateToLogin and starts no request.
        if (TextUtils.isEmpty(view.getUserId_2())) {
            view.navigateToLogin();
        } else if (view.isCollected()) {
            view.setbCollecting(true);
            interactor.unCollect(view.getUserId_2(), view.getDiaryId());
        } else {
            view.setbCollecting(true);
            interactor.collect(view.getUserId_2(), view.getDiaryId());
        }
    }

    @Override
    public void isCollection() {
        interactor.checkCollection(view.getUserId_2(), view.getDiaryId());
    }

    @Override
    public void onCheckCollectionSuccess(boolean isCollected, int collected_count) {
        view.setCollection(isCollected, collected_count);
    }

    /**
     * A failed status check keeps whatever the view already shows.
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
        // Clears the flag so that the next tap can retry.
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

    @Override
    public void setTitleStatus() {
        view.changeTitleStatus();
    }
}
