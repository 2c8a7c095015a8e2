/*
 * Posts a caller-built JSON string to the campaign history list endpoint. It forwards the parsed
 * CampaignHistoryListResult to the listener, or reports a Volley error as onApiFailed.
 */
package com.selsavex.android.data.api.mine.campaign;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.campaign.CampaignHistoryListResult;

public class OrderHistoryInteractor implements IOrderHistoryInteractor{

    /**
     * Read when the reply arrives and not null-checked, so setApiListener must come before the
     * request completes.
     */
    private OnApiListener mListener;

    @Override
    public void setApiListener(OnApiListener onApiListener) {
        mListener = onApiListener;
    }

    /**
     * 获取抢标历史
     */
    @Override
    public void getHistoryListRequest(String jsonStr) {
        String url = String.format("%s/grab/campaign/list/history", "http://api-wap.example/v1.2.4");
        JsonRequest<CampaignHistoryListResult> jsonRequest = new JsonRequest<CampaignHistoryListResult>(Request.Method.POST, url, CampaignHistoryListResult.class, jsonStr, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<CampaignHistoryListResult>() {
            @Override
            public void onResponse(CampaignHistoryListResult response) {
                // A null parsed result produces no callback at all, so a caller waiting on either
                // outcome gets neither.
                if(response != null){
                    mListener.onApiSuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }
}
