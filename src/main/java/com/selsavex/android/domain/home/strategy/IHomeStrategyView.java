/*
 * What the home strategy presenter needs from its screen: paging values and ids that feed the list
 * request, and success or failure callbacks that receive results.
 */
package com.selsavex.android.domain.home.strategy;

import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.strategy.StrategyList;

import java.util.List;

public interface IHomeStrategyView {
    int pageIndex();
    int pageSize();
    String getDeviceId();
    String getUserId();
    void getDataSuccess(StrategyList result,boolean isLoadMore);
    void getDataFailure();
    void getFilterSuccess(List<Label> result,boolean isLoadMore);
    void getFilterFailure();
}
