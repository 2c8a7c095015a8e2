/*
 * Contract between the quote info form and its presenter: the presenter validates phone and area
 * values and pushes errors, cleared states and field values to the view, which also supplies the
 * error message texts.
 */
package com.selsavex.android.domain.quote;

import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IFillInQuoteInfoPresenter extends IPresenter {
    void setView(IFillInQuoteView view);
    boolean checkPhone(String phone);
    boolean checkArea(String area);
    void displayError(String message);
    void recover();
    void setPhoneNumber(String phone);
    void setArea(String area);

    interface IFillInQuoteView extends IUiView {
        String getPhoneError();
        String getAreaError();

        void displayError(String message);
        void recover();
        void clearFocus();
        void selectCity();
        void setPhone(String phone);
        void setArea(String area);
        void setCity(String city);
    }
}
