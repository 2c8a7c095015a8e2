/*
 * Drives a product detail page: it opens the product's outside link, reports a browse through
 * ProductInteractor using the view's product id, and checks whether a resource has been collected.
 * The presenter listens to the interactor. Only a CollectResult is passed on, through
 * onCheckCollectSuccess; other results and failures do not update the view.
 */
package com.selsavex.android.domain.product;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.product.ProductInteractor;
import com.selsavex.android.data.entity.CollectResult;

public class PdpPresenter implements IPdpPresenter, OnApiListener {

    private IPdpView view;
    private ProductInteractor interactor = new ProductInteractor();

    public PdpPresenter(){

        interactor.setListener(this);
    }

    @Override
    public void setView(IPdpView view) {

        this.view = view;
    }

    @Override
    public void browseProduct() {
        view.showProductOutLink();
    }

    @Override
    public void trackBrowseProduct() {
        interactor.browseTrackRequest(view.getProductId());

    }

    @Override
    public void checkCollectState(String userId, int resourceType) {

        interactor.checkCollectState(userId,resourceType);
    }

    @Override
    public void onApiSuccess(Object result) {

        if(result != null && result instanceof CollectResult){

            CollectResult collectResult=(CollectResult)result;
            view.onCheckCollectSuccess(collectResult);

        }

    }

    @Override
    public void onApiFailed() {

    }
}
