package com.evvalio.jiagallery.home;

import com.evvalio.jiagallery.base.core.IUiView;
import com.selsavex.android.data.entity.home.City;
import com.selsavex.android.track.JiaTrack;

import java.util.List;

public interface IHomeView extends IUiView {

    String getUserId_2();

    boolean isLogin();

    JiaTrack getTrack();

    void setCityList(List<City> results);

    /**
     * The avatar's red dot shows while unReadCount is above 0.
     */
    void setMessageIcon(int unReadCount);
}
