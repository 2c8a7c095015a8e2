package com.selsavex.android.data.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 金币行为接口的返回，status 为 success 时 new_coin_count 是本次新增的金币数。
 */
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
