/*
 * BaseResult reply that adds one int, the new coin count, which fastjson maps from the
 * new_coin_count key. It stays 0 when the key is absent.
 */
package com.selsavex.android.data.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class CoinResult extends BaseResult {
    @JSONField(name = "new_coin_count")
    private int newCoinCount;

    public CoinResult() {
    }

    public int getNewCoinCount() {
        return newCoinCount;
    }

    public void setNewCoinCount(int newCoinCount) {
        this.newCoinCount = newCoinCount;
    }
}
