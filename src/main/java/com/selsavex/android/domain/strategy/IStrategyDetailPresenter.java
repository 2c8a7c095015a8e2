/*
 * Contract for a strategy detail screen: the presenter loads the detail and toggles its collected
 * state, reading ids, user, device and app version from the view.
 */
package com.selsavex.android.domain.strategy;

import com.selsavex.android.data.entity.strategy.StrategyDetail;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IStrategyDetailPresenter extends IPresenter {
    void getStrategyDetail();
    void collectStrategy();
    void setView(IStrategyDetailView view);

    public interface IStrategyDetailView extends IUiView {
        int strategyId();
        int strategyType();
        String userId();
        String device();
        boolean isCollected();
        String getAppVersion();
        void setStrategy(StrategyDetail strategyDetail);
        /**
         * count is the new collection count; the presenter passes -1 when uncollecting.
         */
        void setCollected(boolean state, int count);
        void showToast(String message);
        void getStrategyFailure();
    }


}
