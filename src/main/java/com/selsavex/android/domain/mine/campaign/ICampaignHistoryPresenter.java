/*
 * Contract for a campaign history list: the view supplies a JSON parameter string and receives the
 * loaded CampaignHistoryListResult through setListResult.
 */
package com.selsavex.android.domain.mine.campaign;

import com.selsavex.android.data.entity.campaign.CampaignHistoryListResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface ICampaignHistoryPresenter extends IPresenter {

    void setView(IOrderHistoryView view);

    void getHistoryList();

    interface IOrderHistoryView extends IUiView {

        String getParamsJson();

        void setListResult(CampaignHistoryListResult result);
    }
}
