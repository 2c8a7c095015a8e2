// Stand-in for Alibaba Baichuan's TradeConfigs: global defaults for trade pages.
package com.alibaba.sdk.android.trade;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;

public final class TradeConfigs {
    public static String defaultItemDetailWebViewType;
    public static String defaultISVCode;
    public static TradeProcessCallback defaultTradeProcessCallback;

    private TradeConfigs() {
    }
}
