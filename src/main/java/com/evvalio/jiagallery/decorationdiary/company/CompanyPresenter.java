/*
 * Mediates between the company screen and CompanyInteractor, which reports back through the
 * listener methods here. Loading a company shows the progress dialog; on success the presenter
 * fills the view and at once requests the first five design cases, so the dialog stays up until
 * that list answers or the company request fails. Later pages come from loadMoreDesignCase, using
 * the index the view holds.
 */
package com.evvalio.jiagallery.decorationdiary.company;

import android.text.TextUtils;

import com.selsavex.android.domain.diary.ICompanyPresenter;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryPresenter;

import java.util.List;

public class CompanyPresenter extends AbsDiaryPresenter implements ICompanyPresenter, ICompanyInteractor.OnCompanyApiListener {
    private final ICompanyView view;
    private final ICompanyInteractor interactor;

    public CompanyPresenter(ICompanyView view) {
        super(view);
        this.view = view;
        interactor = new CompanyInteractor(this);
        // The same interactor is also stored in the base presenter's field, so both work through
        // one instance.
        super.interactor = interactor;
    }

    @Override
    public void getCompanyInfo() {
        String companyid = view.getCompanyID();
        // An empty or missing ID skips the request, leaving the header hidden and no progress
        // shown.
        if (!TextUtils.isEmpty(companyid)) {
            view.showProgress();
            interactor.getCompanyInfo(companyid);
        }
    }

    @Override
    public void applyDesign() {
        view.navigateToApply();
    }

    @Override
    public void loadMoreDesignCase() {
        // Page size 5 matches the first page requested in onCompanyApiSuccess.
        interactor.getCompanyDesign(view.getCompanyID(), view.getIndex(), 5);
    }

    @Override
    public void onCompanyApiSuccess(CompanyModel company) {
        view.setCompanyInfo(company);
        // The first page uses the ID returned with the company, not the intent extra, and index 0.
        interactor.getCompanyDesign(company.getId(), 0, 5);
    }

    @Override
    public void onCompanyApiFailure() {
        view.hideProgress();
    }

    @Override
    public void onDesignApiSuccess(List<WorkModel> list) {
        view.hideProgress();
        view.setDesignCaseList(list);
    }

    @Override
    public void onDesignApiFailure() {
        view.hideProgress();
        view.onDesignCaseListFailure();
    }

    private boolean isLogin() {
        return JiaApplication.getInstance().getUserInfo().user_id != null
                && JiaApplication.getInstance().getUserInfo().user_id.length() > 0;
    }
}
