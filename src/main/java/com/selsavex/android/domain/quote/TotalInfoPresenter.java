/*
 * Drives the quote summary screen through a QuotePriceInteractor that it creates and listens to.
 * Fetch and save both show progress and then call the interactor. The reply returns through
 * onApiSuccess, which hides progress and routes the result by type. setView must be called first,
 * because every method uses the view.
 */
package com.selsavex.android.domain.quote;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.quote.IQuotePriceInteractor;
import com.selsavex.android.data.api.quote.QuotePriceInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.quote.QuotePriceResult;

public class TotalInfoPresenter implements ITotalInfoPresenter, OnApiListener {

    private ITotalInfo view;
    private IQuotePriceInteractor interactor;

    public TotalInfoPresenter() {
        this.interactor = new QuotePriceInteractor();
        interactor.setApiListener(this);
    }


    @Override
    public void setView(ITotalInfo view) {
        this.view = view;
    }

    @Override
    public void getQuotePriceInfo() {
        view.showProgress();
        // A saved quote is looked up by user id, otherwise by the numeric quote id.
        if (view.hasSaved()) {
            interactor.quoteInfoRequest(view.getUserId_2());
        } else {
            interactor.quoteInfoRequest(view.getId());
        }
    }

    @Override
    public void save() {
        view.showProgress();
        interactor.saveQuoteRequest(view.getId(), view.getUserId_2());
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        // QuotePriceResult is tested first, so a price result goes to setPriceInfo and never to
        // saveSuccess.
        if(result instanceof QuotePriceResult) {
            view.setPriceInfo((QuotePriceResult) result);
        } else if(result instanceof BaseResult) {
            view.saveSuccess();
        }
    }

    @Override
    public void onApiFailed() {

    }
}
