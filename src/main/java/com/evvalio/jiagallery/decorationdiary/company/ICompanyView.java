/*
 * Lists what the company presenter needs from its screen: the company ID and page index to
 * request, where results go, and navigation to the reservation form.
 */
package com.evvalio.jiagallery.decorationdiary.company;

import com.selsavex.android.domain.diary.IDiaryPresenter;

import java.util.List;

public interface ICompanyView extends IDiaryPresenter.IDiaryView {
    String getCompanyID();

    void setCompanyInfo(CompanyModel company);

    void setDesignCaseList(List<WorkModel> list);

    void onDesignCaseListFailure();

    int getIndex();

    void navigateToApply();

}
