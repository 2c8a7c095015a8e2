/*
 * Opens the detail page for the strategy last bound to the clicked row; clicks before any bind are
 * ignored.
 */
package com.evvalio.jiagallery.strategy;

import android.content.Intent;
import android.view.View;

import com.selsavex.android.data.entity.strategy.Strategy;

class StrategyItemClickListener implements View.OnClickListener{

    /**
     * Set on each bind; null until then.
     */
    Strategy strategy;

    @Override
    public void onClick(View v) {
        if (strategy != null) {
            Intent intent = StrategyDetailActivity.getStartIntent(v.getContext(), strategy.getId(), strategy.getType());
            v.getContext().startActivity(intent);
        }
    }
}
