package com.selsavex.android.data.entity.quote;

import com.selsavex.android.data.entity.BaseResult;

/**
 * Only status is read.
 */
public class QuotePriceResult extends BaseResult {
}
