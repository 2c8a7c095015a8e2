package com.evvalio.jiagallery.mine.lv;

import com.evvalio.jiagallery.base.core.IPresenter;

public interface IUserLvPresenter extends IPresenter {

    /**
     * 取当前用户的任务列表
     */
    void getJobMessage();
}
