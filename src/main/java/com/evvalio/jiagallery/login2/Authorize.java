package com.evvalio.jiagallery.login2;

/**
 * 第三方账户授权（QQ、微信、微博），结果交给 AuthorizeListener
 */
public interface Authorize {

    /**
     * 发起授权登录
     */
    void login();
}
