// Stand-in for Alibaba Baichuan's ItemDetailPage: a Taobao item page, by item id.
package com.alibaba.sdk.android.trade.page;

import java.util.HashMap;
import java.util.Map;

public class ItemDetailPage extends Page {
    /** "trade_itemId" the id given, and "exParams" the extra parameters when given. */
    protected Map<String, Object> params = new HashMap<String, Object>();

    public ItemDetailPage(String itemId, Map<String, String> exParams) {
        params.put("trade_itemId", itemId);
        if (exParams != null) {
            params.put("exParams", exParams);
        }
    }
}
