/*
 * Contract between the reservation form and its presenter. The presenter loads requirement data
 * and submits using JSON strings built by the view. It validates the typed name, phone, city and
 * area, and drives the view's submit button, prompts and navigation.
 */
package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IFillInReservationInfoPresenter extends IPresenter {

    void setView(IFillInReservationView view);

    void getRequirementRequest();

    void setBudget(String budget);

    void setTime(String time);

    void validate();

    void submit();

    public interface IFillInReservationView extends IUiView {

        void setReservationInfo(ReservationInfoResult info);

        /**
         * When false, validation ignores the phone entirely.
         */
        boolean getPhoneShowState();

        String getUserName();

        String getPhone();

        String getCity();

        String getArea();

        String getRequiredJson();

        void setCityContent(final String city);

        void setBudgetContent(String budget);

        void setTimeContent(String time);

        String getSubmitJson();

        void submitSuccess();

        void setSubmitButtonEnable(boolean enable);

        void showNormalPrompt();

        void showErrorPrompt(String errorPrompt);

        void setBack();

        void goToAdPage();

        void clearFocus();
    }
}
