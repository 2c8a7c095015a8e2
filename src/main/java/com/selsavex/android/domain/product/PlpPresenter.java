package com.selsavex.android.domain.product;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.product.ProductInteractor;
import com.selsavex.android.data.entity.product.ProductListResult;

/**
 * Loads a product list through a ProductInteractor that reports back to this object. The view
 * builds the request path, so one presenter serves both the list and the grid screens.
 */
public class PlpPresenter implements IPlpPresenter, OnApiListener {

    private IPlpView view;
    private ProductInteractor interactor = new ProductInteractor();

    public PlpPresenter() {
        interactor.setListener(this);
    }

    @Override
    public void setView(IPlpView view) {
        this.view = view;
    }

    @Override
    public void getProductList() {
        if (view == null) {
            return;
        }
        view.showProgress();
        interactor.getProductList(view.getProductUrl());
    }

    @Override
    public void onApiSuccess(Object result) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        // A reply that is not a product list leaves the screen as it was.
        if (result instanceof ProductListResult) {
            view.setPlpResult((ProductListResult) result);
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
