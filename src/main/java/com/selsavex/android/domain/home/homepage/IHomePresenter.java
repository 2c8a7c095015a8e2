/*
 * Contract for the home page. The presenter pulls request parameters and app details from
 * IHomeView, then pushes home data, recommendations or a failure back to it.
 */
package com.selsavex.android.domain.home.homepage;

import com.selsavex.android.data.entity.home.HomeDataResult;
import com.selsavex.android.data.entity.home.RecommendListResult;
import com.selsavex.android.domain.IUiView;

public interface IHomePresenter {
    void getHomeData();
    void getRecommendList();
    void setView(IHomeView view);

    interface IHomeView extends IUiView{

        String getHomeParamJson();

        String getAppVersion();

        String getChannel();

        /**
         * The presenter always passes false for needHomeData.
         */
        void setHomeData(HomeDataResult result, boolean needHomeData);

        void setHomeDataFailure();

        String getCommendListJson();

        void setRecommendListResult(RecommendListResult result);
    }


}
