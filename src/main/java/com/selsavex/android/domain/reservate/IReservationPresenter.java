/*
 * Declares the reservation form contract. The presenter validates name, area and phone, loads
 * requirement data and submits. The view supplies request JSON, error texts and pickers, and shows
 * results and validation errors.
 */
package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.entity.reservation.BidSuccessResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.android.domain.IUiView;

/**
 * Reservation interface.
 */
public interface IReservationPresenter {

    void setView(IReservationView view);

    /**
     * ReservationPresenter returns true only for a non-empty name that matches its pattern, and it
     * updates the view's error display while checking.
     */
    boolean checkName(String name);

    boolean checkArea(String area);

    boolean checkPhone(String phone);

    void getRequirementRequest();

    void submit();

    void validate();

    void moveToTop();

    interface IReservationView extends IUiView {

        void setReservationInfo(ReservationInfoResult result);

        void scrollToTop();

        void clearFocus();

        /**
         * Request body for getRequirementRequest; submit uses getSubmitJson instead.
         */
        String getRequiredJson();

        String getSubmitJson();

        void setCity(String city);

        void showBudgetPicker();

        void setBudget(String budget);

        void showTimePicker();

        void setTime(String time);

        void submitSuccess(BidSuccessResult result);

        void setBack();

        /**
         * Called after a field passes its check, to clear the error display.
         */
        void recover();

        void displayError(String errorName);

        /**
         * Gives the text the presenter passes to displayError when a non-empty name fails its
         * check.
         */
        String getNameError();

        String getAreaError();

        String getPhoneError();

        void doValidate();

        void selectCity();

        void setArea(String areaId);

    }

}
