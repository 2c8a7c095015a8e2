/*
 * Fetches quote info for the view's user id through QuoteFillInInteractor and shows the result,
 * wrapping the request in the view's progress indicator. The presenter listens to the interactor
 * from construction. Success and failure both hide progress, and only a QuoteInfoResult is
 * displayed. setView must be called before getQuoteDetailInfo.
 */
package com.selsavex.android.domain.quote;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.quote.IQuoteFillInInteractor;
import com.selsavex.android.data.api.quote.QuoteFillInInteractor;
import com.selsavex.android.data.entity.quote.QuoteInfoResult;

public class QuoteDetailPresenter implements IQuoteDetailPresenter, OnApiListener {
    private IQuoteDetailView view;
    private IQuoteFillInInteractor interactor;

    public QuoteDetailPresenter() {
        interactor = new QuoteFillInInteractor();
        interactor.setListener(this);
    }

    @Override
    public void setView(IQuoteDetailView view) {
        this.view = view;
    }

    @Override
    public void getQuoteDetailInfo() {
        view.showProgress();

        interactor.getQuoteInfoRequest(view.getUserId());
    }

    @Override
    public void onApiSuccess(Object o) {
        view.hideProgress();
        if (o instanceof QuoteInfoResult) {
            view.showQuoteInfoResult((QuoteInfoResult) o);
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
