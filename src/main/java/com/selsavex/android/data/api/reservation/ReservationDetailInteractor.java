/*
 * Fetches reservation details by posting caller-supplied JSON to /hybrid/bid/detail and forwarding
 * any non-null ReservationDetailResult to the listener set through setApiListener.
 * ReservationInteractor.getReservationDetail sends the same request with the same handling; this
 * class offers that request on its own. A network error produces no callback.
 */
package com.selsavex.android.data.api.reservation;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.reservation.ReservationDetailResult;

public class ReservationDetailInteractor {

    /**
     * Read when the response arrives, so it must be set before that point rather than before the
     * request is made.
     */
    private OnApiListener mListener;

    public void setApiListener(OnApiListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取预约详情信息
     */
    public void getReservationDetail(String params) {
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
                        // Only a null result is dropped; the result's status is passed along
                        // unchecked for the listener to judge.
                        if (response != null){
                            mListener.onApiSuccess(response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

}
