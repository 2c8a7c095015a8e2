package com.selsavex.android.data.api;

/**
 * 请求回调：成功时带回结果，失败时带回异常
 *
 * @param <T> 结果类型
 * @param <E> 失败原因的类型
 */
public interface CallBack<T, E> {

    void onApiResponse(T response);

    void onApiFail(E error);
}
