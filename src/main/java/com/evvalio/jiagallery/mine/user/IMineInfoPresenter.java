/*
 * Declares the actions the personal-info screen hands to its presenter, one for each tappable row
 * plus logout. It also declares the hook that passes back the results of screens the presenter
 * started for a result.
 */
package com.evvalio.jiagallery.mine.user;

import android.content.Intent;

import com.evvalio.jiagallery.base.core.IPresenter;

public interface IMineInfoPresenter extends IPresenter {

    /**
     * 设置头像
     */
    void setAvatar();

    /**
     * 设置昵称
     */
    void setNickname(String nickname);

    /**
     * 查看用户等级
     */
    void userLevel();

    /**
     * 设置城市
     */
    void setCity();

    /**
     * 设置性别
     */
    void setSex();

    /**
     * 设置邮箱
     */
    void setEmail(String email);

    /**
     * 设置密码
     */
    void setPassword();

    /**
     * 绑定手机
     */
    void bindPhone();

    /**
     * 退出登录
     */
    void loginOut();

    /**
     * 由于activity跳转再返回而回调的函数
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
