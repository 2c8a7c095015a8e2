/*
 * Groups the reservation (bid) flow's requests: fetching requirement data, submitting and updating
 * a bid, checking whether designers serve a city, fetching bid details, and loading recommended
 * articles. Each method builds a POST to a fixed base address with a JSON body taken from the
 * caller, built from arguments, or an empty object, queues it on the shared Volley queue and
 * returns at once. Results arrive as a distinct type per endpoint, which is how one listener tells
 * them apart. submit and updateReservationInfo forward a result only when its status is "success";
 * the others forward any non-null result.
 */
package com.selsavex.android.data.api.reservation;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.reservation.BidSuccessResult;
import com.selsavex.android.data.entity.reservation.HasDesignerResult;
import com.selsavex.android.data.entity.reservation.ReservationDetailResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.android.data.entity.strategy.StrategyRecommendResult;

/**
 * All calls share one listener, read at response time. A network error in getRequirement, submit
 * or updateReservationInfo is reported through onApiFailed. Other failures are ignored, so they
 * produce no callback and callers must not wait on one.
 */
public class ReservationInteractor {

    /**
     * Replacing this listener also redirects responses to requests already in flight, since each
     * callback reads the field when it runs.
     */
    private OnApiListener mListener;

    public void setApiListener(OnApiListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取需求信息
     */
    public void getRequirement(String params) {
        // params is sent unchanged as the POST body.
        String userUrl = String.format("%s/hybrid/bid/requirement","http://api.example/v1.2.4");
        Request<ReservationInfoResult> request = new JsonRequest<>(
                Request.Method.POST,
                userUrl,
                ReservationInfoResult.class,
                params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<ReservationInfoResult>() {
                    @Override
                    public void onResponse(ReservationInfoResult response) {
                        // A null result gives no callback even though errors here do report
                        // onApiFailed.
                        if (response != null){
                            mListener.onApiSuccess(response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * 提交预约信息
     */
    public void submit(String params) {
        // params carries the caller's complete bid as JSON.
        String userUrl = String.format("%s/hybrid/bid/submit","http://api.example/v1.2.4");
        Request<BidSuccessResult> request = new JsonRequest<>(
                Request.Method.POST,
                userUrl,
                BidSuccessResult.class,
                params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<BidSuccessResult>() {
                    @Override
                    public void onResponse(BidSuccessResult response) {
                        // A response whose status is anything but "success" triggers neither
                        // callback, so a rejected submission ends silently while a network error
                        // reaches onApiFailed.
                        if (response != null && response.status.equals("success")){
                            mListener.onApiSuccess(response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * 设计师支持情况检测
     */
    public void entrustCheck(String userId, String cityId) {
        // The body is built from the arguments: userId "9" and cityId "310000" give
        // {"user_id":"9", "city":"310000"}; a null or empty userId gives {"city":"310000"}.
        String params;
        // TextUtils.isEmpty treats null and "" alike, so both drop the user_id field.
        if (!TextUtils.isEmpty(userId)){
            params = String.format("{\"user_id\":\"%s\", \"city\":\"%s\"}", userId, cityId);
        }else{
            params = String.format("{\"city\":\"%s\"}", cityId);
        }
        String userUrl = String.format("%s/hybrid/bid/has-designers","http://api.example/v1.2.4");
        Request<HasDesignerResult> request = new JsonRequest<>(
                Request.Method.POST,
                userUrl,
                HasDesignerResult.class,
                params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //do noting
                    }
                },
                new Response.Listener<HasDesignerResult>() {
                    @Override
                    public void onResponse(HasDesignerResult response) {
                        // Forwarded without a status check, so whether designers exist must be
                        // read from HasDesignerResult itself.
                        if (response != null){
                            mListener.onApiSuccess(response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * 获取预约详情信息
     */
    public void getReservationDetail(String params) {
        // Same endpoint and response handling as ReservationDetailInteractor.getReservationDetail.
        String userUrl = String.format("%s/hybrid/bid/detail","http://api.example/v1.2.4");
        Request<ReservationDetailResult> request = new JsonRequest<>(
                Request.Method.POST,
                userUrl,
                ReservationDetailResult.class,
                params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //do noting
                    }
                },
                new Response.Listener<ReservationDetailResult>() {
                    @Override
                    public void onResponse(ReservationDetailResult response) {
                        if (response != null){
                            mListener.onApiSuccess(response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * 更新预约信息
     */
    public void updateReservationInfo(String params) {
        // params holds the changed bid fields as JSON, sent unchanged.
        String userUrl = String.format("%s/hybrid/update/bid-info","http://api.example/v1.2.4");
        Request<BaseResult> request = new JsonRequest<>(
                Request.Method.POST,
                userUrl,
                BaseResult.class,
                params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        // Only a "success" status is forwarded; other statuses end silently,
                        // unlike network errors which reach onApiFailed.
                        if (response != null && response.status.equals("success")){
                            mListener.onApiSuccess(response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * 获取推荐列表
     */
    public void getRecommendList() {
        // Takes no input: the body is the literal empty JSON object "{}".
        String userUrl = String.format("%s/recommend/extend-article","http://api.example/v1.2.4");
        Request<StrategyRecommendResult> request = new JsonRequest<>(
                Request.Method.POST,
                userUrl,
                StrategyRecommendResult.class,
                "{}",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //do noting
                    }
                },
                new Response.Listener<StrategyRecommendResult>() {
                    @Override
                    public void onResponse(StrategyRecommendResult response) {
                        // Any non-null result is forwarded; network errors give no callback.
                        if (response != null){
                            mListener.onApiSuccess(response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }
}
