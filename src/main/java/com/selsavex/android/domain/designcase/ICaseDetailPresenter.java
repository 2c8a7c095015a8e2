package com.selsavex.android.domain.designcase;

import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

/**
 * Reservation form embedded in a case: the check methods validate a field and show or hide the
 * reminder, the other calls are passed on to the view.
 */
public interface ICaseDetailPresenter extends IPresenter {

    void setView(CaseDetailView view);

    void clearFocus();

    boolean checkName();

    boolean checkPhone();

    boolean checkArea();

    void hideReminder();

    void showReminder(String reminder);

    void selectCity();

    void setBudget(String budget);

    void setTime(String time);

    void showBudgetWindow();

    void showTimeWindow();

    void toDesignerPage();

    void submit();

    interface CaseDetailView extends IUiView {

        void clearFocus();

        String getName();

        String getNameError();

        String getPhone();

        String getPhoneError();

        String getArea();

        String getAreaError();

        /**
         * JSON body of the reservation request.
         */
        String getSubmitJson();

        void hideReminder();

        void showReminder(String reminder);

        void selectCity();

        void setBudget(String budget);

        void setTime(String time);

        void showBudgetWindow();

        void showTimeWindow();

        void toDesignerPage();

        void submitSuccess();
    }
}
