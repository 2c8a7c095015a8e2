/*
 * Loads a designer's strategy list through StrategyInteractor and delivers it to the view,
 * listening to the interactor for the outcome. onViewDestory clears both the view and the
 * interactor. After that, getStrategyLister does nothing and a late success is dropped instead of
 * reaching a destroyed view.
 */
package com.selsavex.android.domain.mine.works;

import com.selsavex.android.data.api.works.IStrategyInteractor;
import com.selsavex.android.data.api.works.StrategyInteractor;
import com.selsavex.android.data.entity.strategy.StrategyList;

public class StrategyPresenter implements IStrategyPresenter, IStrategyInteractor.ApiListener {

    private IStrategyPresenterView view;
    private IStrategyInteractor interactor;

    public StrategyPresenter() {

        interactor = new StrategyInteractor();

        interactor.setListener(this);

    }

    @Override
    public void setView(IStrategyPresenterView view) {

        this.view = view;

    }

    @Override
    public void onViewDestory() {

        view = null;
        interactor = null;

    }

    @Override
    public void getStrategyLister() {

        // Both checks cover the state before setView or after onViewDestory; in either case the
        // call is skipped without any notice.
        if (interactor != null && view != null) {

            interactor.getStrategyLister(view.getDesignerId(), view.getRequestBody());

        }

    }

    @Override
    public void getStrategyFail() {

    }

    @Override
    public void getStrategySuccess(StrategyList results) {

        if (view != null) {
            view.setStrategyList(results);
        }

    }
}
