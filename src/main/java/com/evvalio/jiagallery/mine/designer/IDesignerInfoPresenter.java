package com.evvalio.jiagallery.mine.designer;

import com.evvalio.jiagallery.base.core.IPresenter;

/**
 * 设计师信息页的presenter：每一行点击打开对应的编辑页，编辑结果在onActivityResult里提交
 */
public interface IDesignerInfoPresenter extends IPresenter {

    void setAvatar();

    void setNickname();

    void setCity();

    void setServeCity();

    void setMobile();

    void setFee();

    void setRemoteFee();

    void setStyles();

    void setIdea();

    void setDescription();

    void setAddress();

    void setPassword();

    void loginOut();

    /**
     * 清除异地设计费
     */
    void clearRemoteFee();
}
