package com.selsavex.android.data.api.listener;

/**
 * 接口回调：成功时带回解析后的结果，失败时不带原因
 */
public interface OnApiListener {

    void onApiSuccess(Object result);

    void onApiFailed();
}
