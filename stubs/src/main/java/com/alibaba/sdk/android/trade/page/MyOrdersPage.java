// Stand-in for Alibaba Baichuan's MyOrdersPage: the user's Taobao orders of one kind.
package com.alibaba.sdk.android.trade.page;

public class MyOrdersPage extends Page {
    private final int status;
    private final boolean allOrder;

    public MyOrdersPage(int status, boolean allOrder) {
        this.status = status;
        this.allOrder = allOrder;
    }
}
