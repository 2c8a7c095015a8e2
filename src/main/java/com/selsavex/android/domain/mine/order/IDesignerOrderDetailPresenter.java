package com.selsavex.android.domain.mine.order;

import com.selsavex.android.data.api.order.DesignerOrder;
import com.selsavex.android.domain.IPresenter;

/**
 * 设计师订单详情：获取订单、更新订单状态
 */
public interface IDesignerOrderDetailPresenter extends IPresenter {

    void setView(IDesignerOrderDetailView view);

    void onViewDestroy();

    void getOrder();

    void updateOrder();

    interface IDesignerOrderDetailView {

        int getOrderId();

        String getDesignerId();

        /**
         * 要更新成的订单状态
         */
        int getTagetOrderStatue();

        void showProgress();

        void hideProgress();

        void onOrderDetailSuccess(DesignerOrder designerOrder);

        void onUpdateOrderSuccess(DesignerOrder designerOrder);
    }
}
