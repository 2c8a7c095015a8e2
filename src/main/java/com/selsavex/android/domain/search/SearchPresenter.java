/*
 * Connects the search view to a SearchInteractor; doSearch starts a request, and the presenter
 * registers itself as the interactor's listener, so it pushes the result or a failure back to the
 * view.
 */
package com.selsavex.android.domain.search;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.search.SearchInteractor;
import com.selsavex.android.data.entity.search.SearchResult;

public class SearchPresenter implements ISearchPresenter, OnApiListener {

    private ISearchView view;
    private SearchInteractor interactor;

    public SearchPresenter() {
        interactor = new SearchInteractor();
        interactor.setListener(this);
    }

    @Override
    public void doSearch(String searchJson) {
        // setView must come first, since view is used without a null check. Only page 0 stores the
        // query and shows progress, and every page then sends the view's saved JSON, not the
        // argument.
        if (view.getPageIndex() == 0) {
            view.showProgress();
            view.setSearchQuery(searchJson);
            view.saveSearchQuery();
        }
        interactor.getSearchResult(view.getSearchJson());
    }

    @Override
    public void setView(ISearchView view) {
        this.view = view;
    }

    @Override
    public void onApiSuccess(Object response) {
        view.hideProgress();
        // A response of any other type is dropped, with progress already hidden.
        if (response != null && response instanceof SearchResult) {
            view.setSearchResult((SearchResult) response);
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
        view.showFailedToast();
    }
}
