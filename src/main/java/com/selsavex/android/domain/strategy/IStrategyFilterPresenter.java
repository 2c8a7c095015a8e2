/*
 * Contract for a filtered, paged strategy list: the view supplies labels, paging, user id and
 * device, and receives the list or a failure.
 */
package com.selsavex.android.domain.strategy;

import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.strategy.StrategyList;
import com.selsavex.android.domain.IPresenter;

import java.util.ArrayList;

public interface IStrategyFilterPresenter extends IPresenter {

    void getStrategyList();
    void setView(IStrategyFilterView view);

    /**
     * Unlike the other views here, this one does not extend IUiView.
     */
    public interface IStrategyFilterView {
        ArrayList<Label> getFilterLabels();
        int pageIndex();
        int pageSize();
        String getUserId_2();
        String device();
        void setStrategyList(StrategyList strategies);

        void getStrategyListFailure();
    }

}
