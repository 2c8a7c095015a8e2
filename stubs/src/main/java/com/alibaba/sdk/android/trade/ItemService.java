// Stand-in for Alibaba Baichuan's ItemService: item pages, which here open nothing and report the user backing out.
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.page.Page;
import com.alibaba.sdk.android.webview.UiSettings;

import java.util.Map;

/**
 * Every argument but the callback is ignored, Taoke parameters included; a null callback falls
 * back to TradeConfigs.defaultTradeProcessCallback, and with neither nothing is reported.
 */
public class ItemService {

    public void showItemDetailByItemId(Activity activity, TradeProcessCallback callback, UiSettings uiSettings,
                                       long itemId, int itemType, Map<String, String> exParams) {
        Page.reportCancelled(callback);
    }

    public void showItemDetailByOpenItemId(Activity activity, TradeProcessCallback callback, UiSettings uiSettings,
                                           String openItemId, int itemType, Map<String, String> exParams) {
        Page.reportCancelled(callback);
    }

    public void showTaokeItemDetailByItemId(Activity activity, TradeProcessCallback callback, UiSettings uiSettings,
                                            long itemId, int itemType, Map<String, String> exParams,
                                            TaokeParams taokeParams) {
        Page.reportCancelled(callback);
    }

    public void showTaokeItemDetailByOpenItemId(Activity activity, TradeProcessCallback callback, UiSettings uiSettings,
                                                String openItemId, int itemType, Map<String, String> exParams,
                                                TaokeParams taokeParams) {
        Page.reportCancelled(callback);
    }
}
