/*
 * Sends three designer bidding requests (the campaign list, a designer condition check and a bid
 * submission) and reports all of them through one OnApiListener. Each builds a JsonRequest with
 * its own result class and queues it on NetworkManager's queue. Volley errors go to onApiFailed
 * and non-null parsed replies go to onApiSuccess. Because every success lands in the same
 * callback, the result's class is what tells the replies apart.
 */
package com.selsavex.android.data.api.mine.campaign;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.campaign.BaseDesignerCheckResult;
import com.selsavex.android.data.entity.campaign.GrabCampaignResult;
import com.selsavex.android.data.entity.campaign.SnatchBidCheckResult;

public class SnatchOrderInteractor implements ISnatchOrderInteractor {

    /**
     * Shared by all three requests and read only when a reply arrives; the callbacks use it
     * without a null check, so set it first.
     */
    private OnApiListener mListener;

    @Override
    public void setApiListener(OnApiListener onApiListener) {
        mListener = onApiListener;
    }

    /**
     * 获取设计师标的 列表
     */
    @Override
    public void getGrabCampaignRequest(String jsonStr) {
        String url = String.format("%s/grab/campaign/list", "http://api-wap.example/v1.2.4");
        // jsonStr is posted unchanged as the body; the reply is parsed into GrabCampaignResult.
        JsonRequest<GrabCampaignResult> jsonRequest = new JsonRequest<GrabCampaignResult>(Request.Method.POST, url, GrabCampaignResult.class, jsonStr, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<GrabCampaignResult>() {
            @Override
            public void onResponse(GrabCampaignResult response) {
                if(response != null){
                    mListener.onApiSuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    /**
     * 检查抢标设计师
     */
    @Override
    public void checkDesignerRequest(String designerId) {
        // A GET with the id in the query string, e.g. "7" gives a URL ending in
        // "check?designerId=7"; the reply becomes a SnatchBidCheckResult.
        String url = String.format("%s/hybrid/designer/condition/check?designerId=%s", "http://api-wap.example/v1.2.4", designerId);
        String params = "";
        JsonRequest<SnatchBidCheckResult> jsonRequest = new JsonRequest<SnatchBidCheckResult>(Request.Method.GET, url, SnatchBidCheckResult.class, params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<SnatchBidCheckResult>() {
            @Override
            public void onResponse(SnatchBidCheckResult response) {
                // A null reply produces no callback, as in the other two requests.
                if (response != null) {
                    mListener.onApiSuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    /**
     * 报名抢标
     */
    @Override
    public void grabBidRequest(String jsonStr) {
        String url = String.format("%s/designer/grab/bid", "http://api-wap.example/v1.2.4");
        // The bid reply is parsed into BaseDesignerCheckResult, not GrabCampaignResult, so a
        // shared listener receives a third result type here.
        JsonRequest<BaseDesignerCheckResult> jsonRequest = new JsonRequest<BaseDesignerCheckResult>(Request.Method.POST, url, BaseDesignerCheckResult.class, jsonStr, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<BaseDesignerCheckResult>() {
            @Override
            public void onResponse(BaseDesignerCheckResult response) {
                if(response != null){
                    mListener.onApiSuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

}
