package com.evvalio.jiagallery.ali;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The order tab the Baichuan "my orders" page opens on.
 */
@IntDef({AliOrderType.ALL, AliOrderType.WAIT_PAY, AliOrderType.WAIT_SEND,
        AliOrderType.WAIT_RECEIVE, AliOrderType.WAIT_RATE})
@Retention(RetentionPolicy.SOURCE)
public @interface AliOrderType {
    int ALL = 0;
    int WAIT_PAY = 1;
    int WAIT_SEND = 2;
    int WAIT_RECEIVE = 3;
    int WAIT_RATE = 4;
}
