/*
 * Presenter contract with one request, getJobMessage.
 */
package com.evvalio.jiagallery.mine.lv;

import com.evvalio.jiagallery.base.core.IPresenter;

public interface IUserLvPresenter extends IPresenter {

    void getJobMessage();
}
