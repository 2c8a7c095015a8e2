package com.selsavex.android.domain.mine.campaign;

import com.selsavex.android.data.entity.campaign.BaseDesignerCheckResult;
import com.selsavex.android.data.entity.campaign.GrabCampaignResult;
import com.selsavex.android.data.entity.campaign.SnatchBidCheckResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

/**
 * 抢单中心：抢单列表、抢单、设计师资格检查，以及到积分、订单、解冻页面的跳转
 */
public interface ISnatchBidPresenter extends IPresenter {

    void setView(ISnatchOrderView view);

    void getGrabCampaign();

    void getGrabCampaignWithoutProgress();

    void seeRules();

    void snatchOrder();

    void getScore();

    void unFreeze();

    void goToMyOrder();

    void checkDesigner();

    void setGrabBidId(String id);

    interface ISnatchOrderView extends IUiView {

        String getCity();

        String getUserId_2();

        /**
         * 抢单列表请求参数（json）
         */
        String getParamJson();

        /**
         * 抢单请求参数（json）
         */
        String getSnatchOrderJson();

        void setGrabBidId(String id);

        void setGrabCampaignResult(GrabCampaignResult result);

        void setCheckResult(SnatchBidCheckResult result);

        void setGrabOrderResult(BaseDesignerCheckResult result);

        void showRules();

        void goToGetScorePage();

        void goToMyOrderPage();

        void toUnFreezePage();
    }
}
