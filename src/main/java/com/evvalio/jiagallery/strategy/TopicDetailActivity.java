/*
 * Reads the strategy type from the launching intent under INTENT_STRATEGY_TYPE, falling back to
 * TOPIC_TYPE when the extra is absent.
 */
package com.evvalio.jiagallery.strategy;

public class TopicDetailActivity extends StrategyDetailActivity {

    @Override
    public int strategyType() {
        return getIntent().getIntExtra(INTENT_STRATEGY_TYPE,TOPIC_TYPE);
    }
}
