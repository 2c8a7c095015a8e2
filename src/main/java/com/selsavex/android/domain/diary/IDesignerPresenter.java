/*
 * Diary presenter extended with designer profile, cases, reservation count, company lookup and
 * follow actions.
 */
package com.selsavex.android.domain.diary;

public interface IDesignerPresenter extends IDiaryPresenter{

    void getDesigner();

    void getDesignerCase();

    void getReservationCount();

    void follow();

    void getDecorationCompany();

    void checkFollowStatus();
}
