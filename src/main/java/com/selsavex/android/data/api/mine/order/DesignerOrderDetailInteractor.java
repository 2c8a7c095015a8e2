/*
 * Fetches one designer order and posts a status change for it through Volley, and delivers each
 * outcome to a single listener. getOrder sends a GET with the order id in the path and the
 * designer id in the query. updateOrder sends a POST whose JSON body is built with String.format.
 * Both methods add a JsonRequest to the shared NetworkManager queue and return at once, so results
 * arrive later through the listener's success or failure callback. If no listener is set when a
 * callback runs, the result is dropped.
 */
package com.selsavex.android.data.api.mine.order;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.order.DesignerOrder;

public class DesignerOrderDetailInteractor implements IDesignerOrderDetailInteractor {
    /**
     * May be null. Each callback reads this field when it runs, not when the request is made, so a
     * listener set after calling getOrder but before the response still receives it.
     */
    private IDesignerOrderDetailInteractor.ApiListener listener;

    @Override
    public void setListener(ApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getOrder(int orderId, String designerId) {
        // For orderId 7 and designerId "abc" this gives
        // ".../hybrid/designer/bid/detail/7?designerId=abc". The designer id is inserted as given.
        String url =
                String.format(
                        "%s/hybrid/designer/bid/detail/%d?designerId=%s",
                        "http://api.example/v1.2.4",
                        orderId,
                        designerId);
        // A GET carries no payload, so the body argument is an empty string. The response is
        // parsed straight into a DesignerOrder.
        JsonRequest<DesignerOrder> detailRequest =
                new JsonRequest<>(
                        Request.Method.GET,
                        url,
                        DesignerOrder.class,
                        "",
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // With no listener the error is silently dropped, and no retry is
                                // made here.
                                if (listener != null) {
                                    listener.onOrderDetailFail();
                                }
                            }
                        },
                        new Response.Listener<DesignerOrder>() {
                            @Override
                            public void onResponse(DesignerOrder designerOrder) {
                                if (listener != null) {
                                    listener.onOrderDetailSuccess(designerOrder);
                                }
                            }
                        }
                );
        NetworkManager.getRequestQueue().add(detailRequest);
    }

    @Override
    public void updateOrder(int orderId, String userId, int statue) {
        String url = String.format("%s/hybrid/designer/bid/updateStatus", "http://api.example/v1.2.4");
        // designer_id is written without quotes, so userId goes into the JSON as a bare token. For
        // statue 1, userId "42" and orderId 7 the body is
        // {"status":1,"designer_id":42,"detail_id":7}.
        String requestData = String.format("{\"status\":%d,\"designer_id\":%s,\"detail_id\":%d}", statue, userId, orderId);
        // The server's reply to the status change is parsed as a DesignerOrder and handed to
        // onUpdateOrderSuccess.
        JsonRequest<DesignerOrder> updateRequest =
                new JsonRequest<>(
                        Request.Method.POST,
                        url,
                        DesignerOrder.class,
                        requestData,
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                if (listener != null) {
                                    listener.onUpdateOrderFail();
                                }
                            }
                        },
                        new Response.Listener<DesignerOrder>() {
                            @Override
                            public void onResponse(DesignerOrder designerOrder) {
                                if (listener != null) {
                                    listener.onUpdateOrderSuccess(designerOrder);
                                }
                            }
                        }
                );
        NetworkManager.getRequestQueue().add(updateRequest);
    }
}
