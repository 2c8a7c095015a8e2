/*
 * Lists what the presenter needs from the personal-info screen: its Activity, a setter to refresh
 * each displayed field, a progress indicator, and the current user id.
 */
package com.evvalio.jiagallery.mine.user;

import android.app.Activity;

import com.evvalio.jiagallery.base.core.IUiView;

/**
 * 个人信息界面
 */
public interface IMineInfoView extends IUiView {
    public Activity getActivity();

    void setAvatar(String path);

    void setNickname(String nickname);

    void setEmail(String email);

    void setCity(String city);

    void setSex(String sex);

    void setMobile(String mobile);

    void showProgress();

    void hideProgress();

    String getUserId_2();
}
