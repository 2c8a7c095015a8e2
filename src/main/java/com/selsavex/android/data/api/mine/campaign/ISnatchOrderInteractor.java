package com.selsavex.android.data.api.mine.campaign;

import com.selsavex.android.data.api.listener.OnApiListener;

/**
 * 抢标中心：标的列表、设计师资格检查、报名抢标
 */
public interface ISnatchOrderInteractor {

    void setApiListener(OnApiListener onApiListener);

    void getGrabCampaignRequest(String jsonStr);

    void checkDesignerRequest(String designerId);

    void grabBidRequest(String jsonStr);
}
