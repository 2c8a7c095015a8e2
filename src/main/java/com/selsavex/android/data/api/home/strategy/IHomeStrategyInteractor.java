/*
 * Contract for the strategy tab's data calls: fetch the label filters, or fetch one page of
 * strategies, each delivered asynchronously to the given listener.
 */
package com.selsavex.android.data.api.home.strategy;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.strategy.StrategyList;

import java.util.ArrayList;

public interface IHomeStrategyInteractor
{
	void getFilter(OnApiListener<ArrayList<Label>> listener);
	void getStrategyList(int page, int pageSize, String deviceId, String userId, OnApiListener<StrategyList> listener);
}
