/*
 * Contract for showing one designer order and moving it to a new status: the view supplies the
 * order id, the designer id and the target status, and receives the loaded or updated
 * DesignerOrder; its view declares its own progress methods as it does not extend IUiView.
 */
package com.selsavex.android.domain.mine.order;

import com.selsavex.android.data.api.order.DesignerOrder;
import com.selsavex.android.domain.IPresenter;

public interface IDesignerOrderDetailPresenter extends IPresenter {

    void setView(IDesignerOrderDetailView view);

    void onViewDestroy();

    void getOrder();

    void updateOrder();

    interface IDesignerOrderDetailView {

        int getOrderId();

        String getDesignerId();

        /**
         * The status the order is updated to.
         */
        int getTagetOrderStatue();

        void showProgress();

        void hideProgress();

        void onOrderDetailSuccess(DesignerOrder designerOrder);

        void onUpdateOrderSuccess(DesignerOrder designerOrder);
    }
}
