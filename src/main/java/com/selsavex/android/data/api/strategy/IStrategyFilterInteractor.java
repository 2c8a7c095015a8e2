/*
 * Declares one paged query for strategies filtered by a list of labels, with the typed result
 * delivered to the listener passed in.
 */
package com.selsavex.android.data.api.strategy;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.strategy.StrategyList;

import java.util.ArrayList;

public interface IStrategyFilterInteractor {
    void getStrategyList(int index, int size, String deviceId, String userId, ArrayList<Label> labels,
                         OnApiListener<StrategyList> listener);
}
