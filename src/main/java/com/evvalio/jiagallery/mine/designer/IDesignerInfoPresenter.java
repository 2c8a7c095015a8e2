package com.evvalio.jiagallery.mine.designer;

import com.evvalio.jiagallery.base.core.IPresenter;

/**
 * Each profile row opens its editor; the result is sent from onActivityResult.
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

    void clearRemoteFee();
}
