/*
 * Diary presenter extended with house details, collecting, a collection check and title state.
 */
package com.selsavex.android.domain.diary;

public interface IHouseDetailPresenter extends IDiaryPresenter {

    void getHouseDetail();

    void collect();

    void isCollection();

    void setTitleStatus();
}
