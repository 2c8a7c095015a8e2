// Stand-in for Alibaba Baichuan's MyCartsPage: the user's Taobao cart.
package com.alibaba.sdk.android.trade.page;

public class MyCartsPage extends Page {
}
