/*
 * Sends design-case and filter requests through the interactor and forwards the results to the
 * attached view. The constructor registers this presenter as the interactor's listener, so every
 * response comes back through the callbacks below. The callbacks call the view without a null
 * check, which means setView must be called before any request can complete.
 */
package com.selsavex.android.domain.home.designcase;

import com.selsavex.android.data.api.home.designCase.DesignCaseInteractor;
import com.selsavex.android.data.entity.home.AnliListResult;
import com.selsavex.android.data.entity.home.FilterResult;

public class DesignCasePresenter implements IDesignCasePresenter,
        DesignCaseInteractor.OnDesignCaseApiListener {

    private IDesignCasePresenter.DesignCaseView view;
    private DesignCaseInteractor interactor;

    public DesignCasePresenter() {
        interactor = new DesignCaseInteractor();
        // Without this registration the interactor would have no target for its results, and the
        // callbacks would never run.
        interactor.setApiListener(this);
    }

    @Override
    public void getFilterData() {
        interactor.getFilterData();
    }

    @Override
    public void getDesignCaseList(String paramJson, boolean needFilterData) {
        interactor.getDesignCase(paramJson, needFilterData);
    }

    @Override
    public void setView(IDesignCasePresenter.DesignCaseView view) {
        this.view = view;
    }

    @Override
    public void onFilterDataSuccess(FilterResult result) {
        view.setFilterResult(result);
    }

    @Override
    public void onFilterDataFailed() {
        view.showFailedToast();
    }

    @Override
    public void onApiSuccess(Object o, boolean needFilterData) {
        // Only an AnliListResult updates the view. A payload of any other type is ignored and the
        // progress indicator stays visible. loadMore is always passed as false, and needFilterData
        // is passed through unchanged from the request.
        if (o instanceof AnliListResult) {
            view.hideProgress();
            view.setDesignCaseList((AnliListResult) o, needFilterData, false);
        }
    }

    /**
     * Responses from the single-argument callback are ignored.
     */
    @Override
    public void onApiSuccess(Object o) {

    }

    @Override
    public void onApiFailed() {
        // The toast is shown before onFailure is called.
        view.showFailedToast();
        view.onFailure();
    }
}
