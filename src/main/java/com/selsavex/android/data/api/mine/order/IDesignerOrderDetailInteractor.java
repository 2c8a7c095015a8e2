/*
 * Contract to fetch one order for a designer and to update it with an int statue as a user. Both
 * successes hand the resulting DesignerOrder to the ApiListener set through setListener.
 */
package com.selsavex.android.data.api.mine.order;

import com.selsavex.android.data.api.order.DesignerOrder;

public interface IDesignerOrderDetailInteractor {

    void setListener(ApiListener listener);

    void getOrder(int orderId, String designerId);

    void updateOrder(int orderId, String userId, int statue);

    interface ApiListener {
        void onOrderDetailSuccess(DesignerOrder designerOrder);

        void onOrderDetailFail();

        void onUpdateOrderSuccess(DesignerOrder designerOrder);

        void onUpdateOrderFail();
    }
}
