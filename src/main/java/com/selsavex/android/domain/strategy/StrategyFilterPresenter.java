/*
 * Fetches one page of strategies that match the view's filter labels through a
 * StrategyFilterInteractor and hands the list, or a failure, back to the view. Every parameter is
 * read from the view when getStrategyList runs, so setView must be called first.
 */
package com.selsavex.android.domain.strategy;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.strategy.IStrategyFilterInteractor;
import com.selsavex.android.data.api.strategy.StrategyFilterInteractor;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.strategy.StrategyList;

import java.util.ArrayList;

public class StrategyFilterPresenter implements IStrategyFilterPresenter {

    IStrategyFilterView view;
    IStrategyFilterInteractor interactor;

    public StrategyFilterPresenter() {
        interactor = new StrategyFilterInteractor();
    }

    @Override
    public void setView(IStrategyFilterView view) {
        this.view = view;
    }

    @Override
    public void getStrategyList() {
        int pageIndex = view.pageIndex();
        int pageSize = view.pageSize();
        String userId = view.getUserId_2();
        String device = view.device();
        ArrayList<Label> filter = view.getFilterLabels();
        // Device goes before userId here, the reverse of the order they are read above, to match
        // the interactor's parameter order.
        interactor.getStrategyList(pageIndex, pageSize, device, userId, filter, new OnApiListener<StrategyList>() {
            @Override
            public void onApiSuccess(String url, StrategyList response) {
                // The view may be cleared through setView while the request is pending, so both
                // callbacks skip it when it is null.
                if (view != null) {
                    view.setStrategyList(response);
                }
            }

            @Override
            public void onApiFailure(String url, int statusCode, Exception e) {
                if (view != null) {
                    view.getStrategyListFailure();
                }
            }
        });

    }


}
