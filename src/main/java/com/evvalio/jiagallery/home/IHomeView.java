package com.evvalio.jiagallery.home;

import com.evvalio.jiagallery.base.core.IUiView;
import com.selsavex.android.data.entity.home.City;
import com.selsavex.android.track.JiaTrack;

import java.util.List;

/**
 * 首页外壳要给 presenter 的东西：当前用户、埋点，以及推荐城市和未读消息的显示。
 */
public interface IHomeView extends IUiView {

    String getUserId_2();

    boolean isLogin();

    JiaTrack getTrack();

    /**
     * 服务端给的可切换城市
     */
    void setCityList(List<City> results);

    /**
     * 头像上的未读消息红点，unReadCount 大于 0 时显示
     */
    void setMessageIcon(int unReadCount);
}
