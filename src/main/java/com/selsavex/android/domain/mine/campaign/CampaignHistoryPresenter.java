/*
 * Loads the campaign history list: getHistoryList sends the view's JSON parameters through the
 * interactor, which calls back onApiSuccess or onApiFailed on this presenter. setView must come
 * before getHistoryList, because mView is used without a null check.
 */
package com.selsavex.android.domain.mine.campaign;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.mine.campaign.IOrderHistoryInteractor;
import com.selsavex.android.data.api.mine.campaign.OrderHistoryInteractor;
import com.selsavex.android.data.entity.campaign.CampaignHistoryListResult;

public class CampaignHistoryPresenter implements ICampaignHistoryPresenter, OnApiListener {
    private IOrderHistoryView mView;
    private IOrderHistoryInteractor mIteractor;
    /**
     * Stays true until the first success, so a first request that fails shows the spinner again on
     * retry.
     */
    private boolean isFirstReq = true;

    public CampaignHistoryPresenter() {
        mIteractor = new OrderHistoryInteractor();
        mIteractor.setApiListener(this);
    }

    @Override
    public void setView(IOrderHistoryView view) {
        mView = view;
    }

    @Override
    public void getHistoryList() {
        if (isFirstReq) {       //只有第一次请求页面需要显示spinner，后续下拉过程中不需要显示
            mView.showProgress();
        }
        mIteractor.getHistoryListRequest(mView.getParamsJson());
    }

    @Override
    public void onApiSuccess(Object result) {
        if (isFirstReq) {
            isFirstReq = false;
            mView.hideProgress();
        }
        // A result of any other type is ignored, though it still clears the first-request flag.
        if (result instanceof CampaignHistoryListResult) {
            mView.setListResult((CampaignHistoryListResult) result);
        }
    }

    @Override
    public void onApiFailed() {
        // Progress is hidden on every failure, including later requests that never showed it.
        mView.hideProgress();
        mView.showFailedToast();
    }
}
