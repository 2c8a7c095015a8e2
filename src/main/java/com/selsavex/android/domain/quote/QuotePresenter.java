package com.selsavex.android.domain.quote;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.quote.IQuoteFillInInteractor;
import com.selsavex.android.data.api.quote.QuoteFillInInteractor;
import com.selsavex.android.data.entity.quote.DailyQuoteInfoResult;
import com.selsavex.android.data.entity.quote.QuoteInfo;
import com.selsavex.android.data.entity.quote.QuoteInfoResult;
import com.selsavex.android.domain.IUiView;

/**
 * 免费报价：今日报价数、提交填写的信息计算报价、查看报价明细。
 * 填写页的输入检查在 FillInQuoteInfoPresenter 里，这里只管请求和结果。
 */
public class QuotePresenter implements IQuotePresenter, OnApiListener {

    private final IQuoteFillInInteractor interactor;
    private IQuoteView view;
    /**
     * 最近一次计算出的报价，查看明细时用
     */
    private QuoteInfo quoteInfo;

    public QuotePresenter() {
        interactor = new QuoteFillInInteractor();
        interactor.setListener(this);
    }

    public void setView(IQuoteView view) {
        this.view = view;
    }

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
        // 还没有算出报价时没有明细可看
        if (view != null && quoteInfo != null) {
            view.showQuoteDetail(quoteInfo);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        if (view == null) {
            return;
        }
        if (result instanceof DailyQuoteInfoResult) {
            view.setDailyInfo((DailyQuoteInfoResult) result);
        } else if (result instanceof QuoteInfoResult) {
            view.hideProgress();
            QuoteInfo info = ((QuoteInfoResult) result).getQuoteInfo();
            if (info != null) {
                quoteInfo = info;
                view.showQuoteInfo(info);
            }
        }
    }

    @Override
    public void onApiFailed() {
        if (view != null) {
            view.hideProgress();
            view.showFailedToast();
        }
    }

    public interface IQuoteView extends IUiView {

        /**
         * 计算报价的请求参数（json）
         */
        String getSubmitJson();

        void setDailyInfo(DailyQuoteInfoResult result);

        void showQuoteInfo(QuoteInfo info);

        void showQuoteDetail(QuoteInfo info);
    }
}
