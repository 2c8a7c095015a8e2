/*
 * Loads the refusal reasons offered for an order status and submits a designer's refusal of an
 * order, both through Volley, with results sent to one listener. getRefuseReasonList sends a GET
 * with the status in the query. refuseOrder POSTs a JSON body built by String.format, and only the
 * free-text reason passes through escapeJson before it is placed inside quotes. Each callback
 * checks the listener when it runs, so a missing listener drops the result. Both requests go onto
 * the shared NetworkManager queue and the methods return before any reply.
 */
package com.selsavex.android.data.api.mine.order;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.order.DesignerOrder;
import com.selsavex.android.data.api.order.RefuseListResponse;

public class RefuseReasonInteractor implements IRefuseReasonInteractor {
    private IRefuseReasonInteractor.ApiListener listener;

    @Override
    public void setListener(IRefuseReasonInteractor.ApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getRefuseReasonList(int statue) {
        // %s formats the int in decimal, so status 1 gives "...reason/list?status=1".
        String url =
                String.format(
                        "%s/hybrid/designer/bid/reason/list?status=%s",
                        "http://api.example/v1.2.4",
                        statue);
        // The reply is parsed into RefuseListResponse, whose list may be null if the key is
        // absent.
        JsonRequest<RefuseListResponse> refuseListRequest =
                new JsonRequest<>(
                        Request.Method.GET,
                        url,
                        RefuseListResponse.class,
                        "",
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                if (listener != null) {
                                    listener.onGetRefuseReasonListFail();
                                }
                            }
                        },
                        new Response.Listener<RefuseListResponse>() {
                            @Override
                            public void onResponse(RefuseListResponse refuseList) {
                                if (listener != null) {
                                    listener.onGetRefuseReasonListSuccess(refuseList);
                                }
                            }
                        }
                );
        NetworkManager.getRequestQueue().add(refuseListRequest);
    }

    @Override
    public void refuseOrder(int statue, String userId, int orderId, int refuseId, String refuseReason) {
        String url = String.format("%s/hybrid/designer/bid/refuse", "http://api.example/v1.2.4");
        // Only refuse_reason is quoted; the ids and userId are bare tokens. For statue 0, userId
        // "42", orderId 7, refuseId 3 and reason He said "no" the body is {"refuse_reason":"He
        // said \"no\"","refuse_id":3,"detail_id":7,"from_status":0,"designer_id":42}. A null
        // reason passes through escapeJson as null, and %s turns it into the text "null" inside
        // the quotes.
        String requestData = String.format
                (
                        "{\"refuse_reason\":\"%s\",\"refuse_id\":%d,\"detail_id\":%d,\"from_status\":%d,\"designer_id\":%s}",
                        escapeJson(refuseReason), refuseId, orderId, statue, userId
                );
        // The refusal reply is parsed as a DesignerOrder and passed to onRefuseOrderSuccess.
        JsonRequest<DesignerOrder> refuseStatueRequest =
                new JsonRequest<>(
                        Request.Method.POST,
                        url,
                        DesignerOrder.class,
                        requestData,
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                if (listener != null) {
                                    listener.onRefuseOrderFail();
                                }
                            }
                        },
                        new Response.Listener<DesignerOrder>() {
                            @Override
                            public void onResponse(DesignerOrder designerOrder) {
                                if (listener != null) {
                                    listener.onRefuseOrderSuccess(designerOrder);
                                }
                            }
                        }
                );
        NetworkManager.getRequestQueue().add(refuseStatueRequest);
    }

    // Escapes free text so it can be placed inside a JSON string literal
    private static String escapeJson(String text) {
        // Null is passed on unchanged, and the caller's String.format then prints it as "null".
        if (text == null) {
            return null;
        }
        // Backslashes are doubled first, because the later replacements add backslashes that must
        // not be doubled again. For example, a"b becomes a\"b and a newline becomes the two
        // characters \n. Only these five characters are rewritten.
        return text.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\t", "\\t");
    }
}
