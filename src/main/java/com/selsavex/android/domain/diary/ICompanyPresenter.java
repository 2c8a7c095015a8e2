/*
 * Diary presenter extended with company info, design-case paging and a design application.
 */
package com.selsavex.android.domain.diary;

public interface ICompanyPresenter extends IDiaryPresenter {

    void loadMoreDesignCase();

    void getCompanyInfo();

    void applyDesign();
}
