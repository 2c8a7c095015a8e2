/*
 * Coordinates the grab-bid screen. Network actions show progress and send JSON or an id taken from
 * the view to the interactor. Navigation actions and setGrabBidId only call the view. Replies
 * arrive at onApiSuccess, which hides progress and picks one of three view setters by the result's
 * runtime type, or at onApiFailed, which only hides progress. The view must be set before any
 * action, because mView is never null-checked.
 */
package com.selsavex.android.domain.mine.campaign;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.mine.campaign.ISnatchOrderInteractor;
import com.selsavex.android.data.api.mine.campaign.SnatchOrderInteractor;
import com.selsavex.android.data.entity.campaign.BaseDesignerCheckResult;
import com.selsavex.android.data.entity.campaign.GrabCampaignResult;
import com.selsavex.android.data.entity.campaign.SnatchBidCheckResult;

public class SnatchBidPresenter implements ISnatchBidPresenter, OnApiListener {
    private ISnatchOrderView mView;
    private ISnatchOrderInteractor mIteractor;

    public SnatchBidPresenter() {
        mIteractor = new SnatchOrderInteractor();
        mIteractor.setApiListener(this);
    }

    @Override
    public void setView(ISnatchOrderView view) {
        mView = view;
    }

    @Override
    public void getGrabCampaign() {
        mView.showProgress();
        mIteractor.getGrabCampaignRequest(mView.getParamJson());
    }

    /**
     * Sends the same request as getGrabCampaign without showing progress; the reply still calls
     * hideProgress.
     */
    @Override
    public void getGrabCampaignWithoutProgress() {
        mIteractor.getGrabCampaignRequest(mView.getParamJson());
    }

    @Override
    public void seeRules() {
        mView.showRules();
    }

    @Override
    public void snatchOrder() {
        mView.showProgress();
        mIteractor.grabBidRequest(mView.getSnatchOrderJson());
    }

    @Override
    public void getScore() {
        mView.goToGetScorePage();
    }

    @Override
    public void unFreeze() {
        mView.toUnFreezePage();
    }

    @Override
    public void goToMyOrder() {
        mView.goToMyOrderPage();
    }

    @Override
    public void checkDesigner() {
        mView.showProgress();
        mIteractor.checkDesignerRequest(mView.getUserId_2());
    }

    @Override
    public void setGrabBidId(String id) {
        mView.setGrabBidId(id);
    }

    @Override
    public void onApiSuccess(Object result) {
        mView.hideProgress();
        // Types are tested in this order and the first match wins; a result of any other type is
        // dropped after progress is hidden.
        if (result instanceof GrabCampaignResult) {
            mView.setGrabCampaignResult((GrabCampaignResult) result);
        } else if (result instanceof SnatchBidCheckResult) {
            mView.setCheckResult((SnatchBidCheckResult) result);
        } else if (result instanceof BaseDesignerCheckResult) {
            mView.setGrabOrderResult((BaseDesignerCheckResult) result);
        }
    }

    @Override
    public void onApiFailed() {
        mView.hideProgress();
    }
}
