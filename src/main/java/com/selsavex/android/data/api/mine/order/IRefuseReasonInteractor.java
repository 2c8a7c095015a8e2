/*
 * Contract to list refuse reasons for a statue value and to refuse an order with a chosen refuseId
 * plus a free-text reason. Results go to the ApiListener set through setListener, and a refused
 * order comes back as a DesignerOrder.
 */
package com.selsavex.android.data.api.mine.order;

import com.selsavex.android.data.api.order.DesignerOrder;
import com.selsavex.android.data.api.order.RefuseListResponse;

public interface IRefuseReasonInteractor {

    void setListener(ApiListener listener);

    void getRefuseReasonList(int statue);

    void refuseOrder(int statue, String userId, int orderId, int refuseId, String refuseReason);

    interface ApiListener {
        void onGetRefuseReasonListSuccess(RefuseListResponse refuseList);

        void onGetRefuseReasonListFail();

        void onRefuseOrderSuccess(DesignerOrder designerOrder);

        void onRefuseOrderFail();
    }
}
