/*
 * Implements IQuoteFillInInteractor with four Volley requests against a fixed base address: a
 * daily quote count, a quote computation, a stored quote lookup by user, and a case recommendation
 * list. Each request hands its parsed result to the single listener set through setListener, and
 * network errors are swallowed, so no failure callback is ever made. computeQuoteRequest and
 * getQuoteInfoRequest also drop responses whose status is not "success", while the other two
 * forward any non-null response.
 */
package com.selsavex.android.data.api.quote;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.designcase.CaseRecommendResult;
import com.selsavex.android.data.entity.quote.DailyQuoteInfoResult;
import com.selsavex.android.data.entity.quote.QuoteInfoResult;

public class QuoteFillInInteractor implements IQuoteFillInInteractor {

    /**
     * Read at response time, so it must be set before any request completes; all four requests
     * share it, so the listener distinguishes results by their class.
     */
    private  OnApiListener listener;

    @Override
    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }

    /**
     * 请求每日报价数量
     */
    @Override
    public void dailyCountRequest() {
        // A parameterless GET; the empty string is sent as the body.
        String url = String.format("%s/hybrid/quote/daily/count","http://api.example/v1.2.4");
        Request<DailyQuoteInfoResult> dailyInitRequest = new JsonRequest<>(
                Request.Method.GET,
                url,
                DailyQuoteInfoResult.class,
                "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //do noting
                    }
                },
                new Response.Listener<DailyQuoteInfoResult>() {
                    @Override
                    public void onResponse(DailyQuoteInfoResult response) {
                        // A null parse result is skipped rather than forwarded.
                        if (response != null){
                            listener.onApiSuccess(response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(dailyInitRequest);
    }

    /**
     * 请求计算报价
     */
    @Override
    public void computeQuoteRequest(String jsonString) {
        // The caller's jsonString is posted verbatim as the body, so the caller alone decides the
        // quote parameters.
        String url = String.format("%s/hybrid/new-quote","http://api.example/v1.2.4");
        Request<QuoteInfoResult> quoteListRequest = new JsonRequest<>(
                Request.Method.POST,
                url,
                QuoteInfoResult.class,
                jsonString,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //do noting
                    }
                },
                new Response.Listener<QuoteInfoResult>() {
                    @Override
                    public void onResponse(QuoteInfoResult response) {
                        // The status must equal "success" exactly (case-sensitive); any other
                        // value, such as "fail", ends the request with no callback at all.
                        if (response != null && response.status.equals("success")){
                            listener.onApiSuccess(response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(quoteListRequest);
    }

    /**
     * 获取报价信息
     */
    @Override
    public void getQuoteInfoRequest(String userID) {
        // The user id is the last path segment, e.g. userID "15" gives
        // base/hybrid/new-quote/get/15.
        String url = String.format("%s/hybrid/new-quote/get/%s","http://api.example/v1.2.4", userID);
        Request<QuoteInfoResult> quoteListRequest = new JsonRequest<>(
                Request.Method.GET,
                url,
                QuoteInfoResult.class,
                "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //do noting
                    }
                },
                new Response.Listener<QuoteInfoResult>() {
                    @Override
                    public void onResponse(QuoteInfoResult response) {
                        // Same filter as computeQuoteRequest: only a "success" status reaches the
                        // listener.
                        if (response != null && response.status.equals("success")){
                            listener.onApiSuccess(response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(quoteListRequest);
    }

    /**
     * 获取推荐列表
     */
    @Override
    public void getRecommendListRequest(String jsonString) {
        // Posts caller-built JSON; the recommendation criteria come entirely from jsonString.
        String url = String.format("%s/recommend/extend-case","http://api.example/v1.2.4");
        Request<CaseRecommendResult> recommendRequest = new JsonRequest<>(
                Request.Method.POST,
                url,
                CaseRecommendResult.class,
                jsonString,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //do noting
                    }
                },
                new Response.Listener<CaseRecommendResult>() {
                    @Override
                    public void onResponse(CaseRecommendResult response) {
                        // Unlike the two quote requests, no status check is made here, so a
                        // non-success response is still forwarded.
                        if (response != null){
                            listener.onApiSuccess(response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(recommendRequest);
    }


}
