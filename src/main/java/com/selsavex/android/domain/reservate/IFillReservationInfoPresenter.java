/*
 * Contract for a reservation form: the presenter checks the entered name and phone, loads the
 * requirement info and submits the reservation, while the view supplies the entered values and the
 * JSON bodies of both requests and receives the requirement result and the success call.
 */
package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IFillReservationInfoPresenter extends IPresenter {

    void setView(IFillReservationInfoView view);

    /**
     * An empty name passes.
     */
    boolean checkUserName();

    boolean checkPhone();

    void getRequirementRequest();

    void submit();

    interface IFillReservationInfoView extends IUiView {

        String getUserName();

        String getPhone();

        /**
         * JSON body of the requirement request.
         */
        String getRequiredJson();

        /**
         * JSON body of the reservation submit.
         */
        String getSubmitJson();

        void setReservationInfo(ReservationInfoResult result);

        void submitSuccess();
    }
}
