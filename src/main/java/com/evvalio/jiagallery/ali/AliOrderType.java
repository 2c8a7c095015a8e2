package com.evvalio.jiagallery.ali;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 百川“我的订单”页打开时显示的订单分类。
 */
@IntDef({AliOrderType.ALL, AliOrderType.WAIT_PAY, AliOrderType.WAIT_SEND,
        AliOrderType.WAIT_RECEIVE, AliOrderType.WAIT_RATE})
@Retention(RetentionPolicy.SOURCE)
public @interface AliOrderType {
    /** 全部 */
    int ALL = 0;
    /** 待付款 */
    int WAIT_PAY = 1;
    /** 待发货 */
    int WAIT_SEND = 2;
    /** 待收货 */
    int WAIT_RECEIVE = 3;
    /** 待评价 */
    int WAIT_RATE = 4;
}
