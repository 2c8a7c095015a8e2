/*
 * Declares the contract between the reservation-detail screen and its presenter. The presenter
 * loads the detail using the view's JSON and sends the find-designer and call actions back to the
 * view. The view supplies the request data and shows results and prompts.
 */
package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.entity.reservation.ReservationDetailResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IReservationDetailPresenter extends IPresenter {

    void setView(ReservationDetailView view);

    void getReservationDetail();

    void findNewDesigner();

    void callDesigner();

    interface ReservationDetailView extends IUiView {

        /**
         * Request body that ReservationDetailPresenter sends to load the detail.
         */
        String getJson();

        String getDetailId();

        void setReservationDetail(ReservationDetailResult result);

        void findNewDesigner();

        String getUserId_2();

        String getDesignerId();

        void call();

        void setSuccessPrompt();

        void setProcessingPrompt();

    }

}
