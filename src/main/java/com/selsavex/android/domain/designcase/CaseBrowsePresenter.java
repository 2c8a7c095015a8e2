package com.selsavex.android.domain.designcase;

/**
 * Presenter for the full-screen case pager. The case travels in the intent, so there is nothing
 * to load; it only keeps its view.
 */
public class CaseBrowsePresenter implements ICaseBrowsePresenter {

    private ICaseBrowsePresenter.IProductBrowseView view;

    @Override
    public void setView(IProductBrowseView view) {
        this.view = view;
    }
}
