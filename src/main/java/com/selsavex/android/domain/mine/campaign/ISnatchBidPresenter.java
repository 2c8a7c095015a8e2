/*
 * Contract between a bid-grabbing screen and its presenter. The presenter loads grab campaigns
 * with or without a progress indicator, checks the designer, sends a grab and asks the view to
 * open the rules, score, unfreeze or my-order pages. The view supplies the city, the user id and
 * the JSON bodies of the list and grab requests, and receives the campaign, check and grab
 * results.
 */
package com.selsavex.android.domain.mine.campaign;

import com.selsavex.android.data.entity.campaign.BaseDesignerCheckResult;
import com.selsavex.android.data.entity.campaign.GrabCampaignResult;
import com.selsavex.android.data.entity.campaign.SnatchBidCheckResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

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
         * JSON body of the grab list request.
         */
        String getParamJson();

        /**
         * JSON body of the grab request.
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
