package com.evvalio.jiagallery.login2;

import com.selsavex.android.data.entity.login.LoginParams;

/**
 * 第三方授权结果回调
 */
public interface AuthorizeListener {

    /**
     * 授权成功，带回登录参数
     */
    void onComplete(LoginParams loginParams);

    /**
     * 用户取消授权
     */
    void onCancel();

    /**
     * 授权失败
     */
    void onError();
}
