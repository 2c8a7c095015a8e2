package com.selsavex.android.domain.search;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.search.HotSearchInteractor;
import com.selsavex.android.data.entity.search.HotSearchResult;

/**
 * Loads the hot search terms through a HotSearchInteractor that reports back to this object.
 */
public class HotSearchPresenter implements IHotSearchPresenter, OnApiListener {

    private IHotSearchView view;
    private HotSearchInteractor interactor;

    public HotSearchPresenter() {
        interactor = new HotSearchInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void setView(IHotSearchView view) {
        this.view = view;
    }

    @Override
    public void getHotSearchList() {
        // The app version is read from the view, so nothing is sent before setView.
        if (view == null) {
            return;
        }
        interactor.getHotSearchRequest(view.getAppVersion());
    }

    @Override
    public void onApiSuccess(Object result) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        if (result instanceof HotSearchResult) {
            view.setHotSearchResult((HotSearchResult) result);
        }
    }

    @Override
    public void onApiFailed() {
        if (view != null) {
            view.hideProgress();
            view.showFailedToast();
        }
    }
}
