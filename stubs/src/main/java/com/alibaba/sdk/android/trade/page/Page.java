// Stand-in for Alibaba Baichuan's trade page base: opens nothing and reports the page left unpaid.
package com.alibaba.sdk.android.trade.page;

import android.app.Activity;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.TradeConfigs;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.webview.UiSettings;

public class Page {

    /** The callback (else TradeConfigs' default) hears onFailure(USER_CANCEL), as when the user backs out. */
    public void show(TaokeParams taokeParams, Activity activity, UiSettings uiSettings,
                     TradeProcessCallback callback) {
        reportCancelled(callback);
    }

    public static void reportCancelled(TradeProcessCallback callback) {
        final TradeProcessCallback target = callback != null ? callback : TradeConfigs.defaultTradeProcessCallback;
        if (target != null) {
            AlibabaSDK.runOnMain(new Runnable() {
                @Override
                public void run() {
                    target.onFailure(AlibabaSDK.USER_CANCEL, AlibabaSDK.USER_CANCEL_MESSAGE);
                }
            });
        }
    }
}
