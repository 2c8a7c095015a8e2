/*
 * Contract for loading a designer's strategy list: the view supplies the designer id and the
 * request body, and receives the resulting StrategyList.
 */
package com.selsavex.android.domain.mine.works;

import com.selsavex.android.data.entity.strategy.StrategyList;
import com.selsavex.android.domain.IPresenter;

public interface IStrategyPresenter extends IPresenter {

    void getStrategyLister();

    void onViewDestory();

    void setView(IStrategyPresenterView view);

    interface IStrategyPresenterView {

        String getDesignerId();

        String getRequestBody();

        void setStrategyList(StrategyList strategies);

    }

}
