// Stand-in for Alibaba Baichuan's TradeResult: the orders a trade page paid.
package com.alibaba.sdk.android.trade.model;

public class TradeResult {
}
