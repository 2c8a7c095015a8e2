/*
 * Contract for the home strategy presenter: attach a view, then request filters or a strategy
 * page.
 */
package com.selsavex.android.domain.home.strategy;

import com.selsavex.android.domain.IPresenter;

public interface IHomeStrategyPresenter extends IPresenter {
    void getFilter();

    void getStrategyList();

    void setView(IHomeStrategyView view);
}
