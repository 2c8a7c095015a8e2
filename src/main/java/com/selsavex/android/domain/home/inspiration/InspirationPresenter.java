/*
 * Loads inspiration lists and filter data through the interactor and shows them on the attached
 * view. The constructor registers this presenter as the listener. The callbacks call the view
 * without a null check, so setView must come first. There are two failure paths: one ends the
 * load, the other also shows the server's message.
 */
package com.selsavex.android.domain.home.inspiration;

import com.selsavex.android.data.api.home.inspiration.InspirationInteractor;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.home.InspirationDataList;

public class InspirationPresenter implements IInspirationPresenter, InspirationInteractor.OnInspirationApiListener {

    private InspirationView view;
    private InspirationInteractor interactor;

    public InspirationPresenter() {
        interactor = new InspirationInteractor();
        interactor.setApiListener(this);
    }


    @Override
    public void getInspirationList(String paramJson) {
        interactor.getInspirationData(paramJson);
    }

    @Override
    public void getFilterData() {
        // The filter request is keyed by the app version that the view reports.
        interactor.getFilterData(view.getAppVersion());
    }

    @Override
    public void setView(IInspirationPresenter.InspirationView view) {
        this.view = view;
    }

    @Override
    public void onApiSuccess(Object o) {

        // Only an InspirationDataList is shown. A payload of any other type leaves the progress
        // indicator visible.
        if (o instanceof InspirationDataList) {
            if (o != null) {
                view.hideProgress();
                view.setInspirationResult((InspirationDataList) o, false);
            }

        }
    }

    @Override
    public void onApiFailed() {
        // This path reports the failure with no toast, whereas a filter failure does show a toast.
        view.onFailure();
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
    public void onApiFailed(Object o) {
        if (o != null) {
            // When a payload is present, its message is shown in the toast. onFailure runs whether
            // or not a payload is present.
            view.showFailedToast(((InspirationDataList) o).getMessage());
        }
        view.onFailure();
    }
}
