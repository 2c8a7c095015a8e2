package com.selsavex.android.data.entity.quote;

import com.selsavex.android.data.entity.BaseResult;

/**
 * 旧版预算页的报价结果，只用到 status。
 */
public class QuotePriceResult extends BaseResult {
}
