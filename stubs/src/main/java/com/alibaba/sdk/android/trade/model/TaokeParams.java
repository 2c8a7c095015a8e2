// Stand-in for Alibaba Baichuan's TaokeParams: the affiliate (Taoke) id sent with a trade page.
package com.alibaba.sdk.android.trade.model;

public class TaokeParams {
    public String pid;
}
