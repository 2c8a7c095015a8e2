/*
 * Declares the strategy calls for loading one item and for adding it to or removing it from a
 * user's collection, each answering through its own typed listener.
 */
package com.selsavex.android.data.api.strategy;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.strategy.Collection;
import com.selsavex.android.data.entity.strategy.StrategyDetail;

public interface IStrategyDetailInteractor {
    void getStrategyDetail(int strategyId, int type, String userId, String deviceId, OnApiListener<StrategyDetail> listener, String appVersion);
    void collectStrategy(int strategyId, int type, String userId, OnApiListener<Collection> listener);
    void unCollectStrategy(int strategyId, int type, String userId, OnApiListener<String> listener);
}
