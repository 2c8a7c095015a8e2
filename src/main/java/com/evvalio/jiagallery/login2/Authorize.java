package com.evvalio.jiagallery.login2;

/**
 * Third-party sign-in (QQ, WeChat, Weibo); the result goes to an AuthorizeListener.
 */
public interface Authorize {

    void login();
}
