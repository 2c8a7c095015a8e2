/*
 * Replaces ItemDetailPage's display logic so the item page is opened through ItemService with a
 * fixed ISV code of 2. It reads the item id, open item id and extra parameters from the params map
 * inherited from ItemDetailPage. It prefers the numeric item id and picks the Taoke variant
 * whenever TaokeParams are supplied.
 */
package com.evvalio.jiagallery.ali;

import android.app.Activity;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;
import com.alibaba.sdk.android.webview.UiSettings;

import java.util.Map;

public class TmailItemDetailPage extends ItemDetailPage {
    public TmailItemDetailPage(String trade_itemId, Map<String, String> exParams) {
        super(trade_itemId, exParams);
    }


    /**
     * 展示页面
     *  @param taokeParams   淘客参数
     * @param activity      传入当前的activity的实例
     * @param showSettings UI设置
     * @param tradeProcessCallback 交易过程回调
     */
    @Override
    public void show(TaokeParams taokeParams, Activity activity, UiSettings showSettings, TradeProcessCallback tradeProcessCallback) {
        ItemService itemService = AlibabaSDK.getService(ItemService.class) ;

        // The item id is parsed as a long before any branch is chosen, so a non-numeric value
        // throws NumberFormatException here; a missing one becomes 0, but that 0 is never sent
        // because the item-id branch is then skipped.
        long trade_itemId = params.get("trade_itemId")==null?0:Long.parseLong((String) params.get("trade_itemId"));
        String trade_openItemId = params.get("trade_openItemId")==null?null:(String) params.get("trade_openItemId");
        Map<String,String> exParams = params.get("exParams")==null?null:(Map<String,String>) params.get("exParams");
        int isv_code = 2;

        // 跳转商品详情
        if (params.get("trade_itemId") != null) {
            // show by itemId
            if (taokeParams != null) {
                itemService.showTaokeItemDetailByItemId(activity, tradeProcessCallback, showSettings, trade_itemId, isv_code, exParams, taokeParams);
            } else {
                itemService.showItemDetailByItemId(activity, tradeProcessCallback, showSettings, trade_itemId, isv_code, exParams);
            }
        } else if (params.get("trade_openItemId") != null) {
            // show by openItemId
            if (taokeParams != null) {
                itemService.showTaokeItemDetailByOpenItemId(activity, tradeProcessCallback, showSettings, trade_openItemId, isv_code, exParams, taokeParams);
            } else {
                itemService.showItemDetailByOpenItemId(activity, tradeProcessCallback, showSettings, trade_openItemId, isv_code, exParams);
            }
        }
    }
}
