package com.evvalio.jiagallery.decoration;

import com.evvalio.jiagallery.base.core.IPresenter;

/**
 * The pager's collect button: login first, then collect or uncollect by the current state.
 * isCollection reads the server's state.
 */
public interface IArticlePresenter extends IPresenter {

    void collection();

    void isCollection();
}
