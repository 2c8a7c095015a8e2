/*
 * Sends quote requests through a QuoteFillInInteractor that reports back to this object, and
 * routes each reply to the view by its type. A daily-count reply goes to setDailyInfo; a computed
 * quote hides progress, is kept in quoteInfo and is shown, so showDetail can show it again later.
 * Requests that need view data are skipped before setView, and replies that arrive while no view
 * is set are dropped.
 */
package com.selsavex.android.domain.quote;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.quote.IQuoteFillInInteractor;
import com.selsavex.android.data.api.quote.QuoteFillInInteractor;
import com.selsavex.android.data.entity.quote.DailyQuoteInfoResult;
import com.selsavex.android.data.entity.quote.QuoteInfo;
import com.selsavex.android.data.entity.quote.QuoteInfoResult;
import com.selsavex.android.domain.IUiView;

/**
 * The form's input checks are in FillInQuoteInfoPresenter; this only sends the requests and shows
 * the results.
 */
public class QuotePresenter implements IQuotePresenter, OnApiListener {

    private final IQuoteFillInInteractor interactor;
    private IQuoteView view;
    /**
     * The last quote computed, for showDetail.
     */
    private QuoteInfo quoteInfo;

    public QuotePresenter() {
        interactor = new QuoteFillInInteractor();
        // Replies from the interactor come back through onApiSuccess and onApiFailed below.
        interactor.setListener(this);
    }

    public void setView(IQuoteView view) {
        this.view = view;
    }

    /**
     * Needs no view and shows no progress; its reply is dropped if no view is set when it arrives.
     */
    public void getDailyCount() {
        interactor.dailyCountRequest();
    }

    @Override
    public void submit() {
        if (view == null) {
            return;
        }
        view.showProgress();
        interactor.computeQuoteRequest(view.getSubmitJson());
    }

    @Override
    public void showDetail() {
        if (view != null && quoteInfo != null) {
            view.showQuoteDetail(quoteInfo);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        if (view == null) {
            return;
        }
        // A daily-count reply leaves progress alone, since getDailyCount never showed it.
        if (result instanceof DailyQuoteInfoResult) {
            view.setDailyInfo((DailyQuoteInfoResult) result);
        } else if (result instanceof QuoteInfoResult) {
            view.hideProgress();
            QuoteInfo info = ((QuoteInfoResult) result).getQuoteInfo();
            // A reply without quote info still hides progress but keeps the earlier quoteInfo, so
            // showDetail then shows the previous quote.
            if (info != null) {
                quoteInfo = info;
                view.showQuoteInfo(info);
            }
        }
    }

    @Override
    public void onApiFailed() {
        // Failures are not told apart by request, so a failed daily count also hides progress and
        // shows the failure toast.
        if (view != null) {
            view.hideProgress();
            view.showFailedToast();
        }
    }

    public interface IQuoteView extends IUiView {

        /**
         * JSON body of the quote request.
         */
        String getSubmitJson();

        void setDailyInfo(DailyQuoteInfoResult result);

        void showQuoteInfo(QuoteInfo info);

        void showQuoteDetail(QuoteInfo info);
    }
}
