/*
 * Contract for three requests, the campaign list, the designer check and the bid, all reporting to
 * one shared untyped OnApiListener.
 */
package com.selsavex.android.data.api.mine.campaign;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface ISnatchOrderInteractor {

    void setApiListener(OnApiListener onApiListener);

    void getGrabCampaignRequest(String jsonStr);

    void checkDesignerRequest(String designerId);

    void grabBidRequest(String jsonStr);
}
