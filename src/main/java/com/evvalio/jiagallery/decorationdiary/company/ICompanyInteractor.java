/*
 * Declares the company data calls and the four callbacks that answer them, one success and one
 * failure each for company info and for design case pages.
 */
package com.evvalio.jiagallery.decorationdiary.company;

import com.selsavex.android.data.api.diary.IDiaryInteractor;

import java.util.List;

public interface ICompanyInteractor extends IDiaryInteractor {

    void getCompanyInfo(String companyId);

    void getCompanyDesign(String companyId, int index, int size);

    interface OnCompanyApiListener {
        void onCompanyApiSuccess(CompanyModel model);

        void onCompanyApiFailure();

        void onDesignApiSuccess(List<WorkModel> list);

        void onDesignApiFailure();
    }


}
