/*
 * Declares a designer's strategy-list request whose result goes to a dedicated two-method callback
 * instead of the generic API listener.
 */
package com.selsavex.android.data.api.works;

import com.selsavex.android.data.api.IInteractor;
import com.selsavex.android.data.entity.strategy.StrategyList;

public interface IStrategyInteractor extends IInteractor {

    void setListener(ApiListener listener);

    void getStrategyLister(String designerId, String jsonStr);

    public interface ApiListener {
        void getStrategySuccess(StrategyList strategyList);

        void getStrategyFail();
    }

}
