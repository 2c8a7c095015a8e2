/*
 * Contract for refusing a designer order: the presenter loads the refusal reasons and sends the
 * refusal, while the view supplies the order id, its status, the designer id and the chosen reason
 * id or typed text, and receives the reason list and the resulting DesignerOrder.
 */
package com.selsavex.android.domain.mine.order;

import com.selsavex.android.data.api.order.DesignerOrder;
import com.selsavex.android.data.api.order.RefuseListResponse;
import com.selsavex.android.domain.IPresenter;

public interface IRefuseReasonPresenter extends IPresenter {

    void setView(IRefuseReasonView view);

    void onViewDestroy();

    void getRefuseReasonList();

    void refuseOder();

    interface IRefuseReasonView {

        int getOrderStatue();

        String getDesingerId();

        int getOrderId();

        int getRefuseReasonId();

        /**
         * The reason the user typed.
         */
        String getRefuseReason();

        void showProgress();

        void hideProgress();

        void onGetRefuseReasonListSuccess(RefuseListResponse refuseList);

        void onRefuseOrderSuccess(DesignerOrder designerOrder);
    }
}
