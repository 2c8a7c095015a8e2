package com.evvalio.jiagallery.decoration;

import com.evvalio.jiagallery.base.core.IPresenter;

/**
 * 分屏文章页的收藏按钮：未登录先去登录，否则按当前状态收藏或取消；isCollection 取服务端的收藏状态。
 */
public interface IArticlePresenter extends IPresenter {

    void collection();

    void isCollection();
}
