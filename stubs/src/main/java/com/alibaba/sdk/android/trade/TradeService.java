// Stand-in for Alibaba Baichuan's TradeService: shows a trade page, which here opens nothing and reports back.
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.page.Page;
import com.alibaba.sdk.android.webview.UiSettings;

public class TradeService {

    public void show(Page page, TaokeParams taokeParams, Activity activity, UiSettings uiSettings,
                     TradeProcessCallback callback) {
        page.show(taokeParams, activity, uiSettings, callback);
    }
}
