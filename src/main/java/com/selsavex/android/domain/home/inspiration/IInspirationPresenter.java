/*
 * Contract for the inspiration feed. getFilterData loads filter options into setFilterResult.
 * getInspirationList takes JSON parameters and returns a page through setInspirationResult with a
 * cache flag. The view has two failure toasts, one of which carries a message.
 */
package com.selsavex.android.domain.home.inspiration;

import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.home.InspirationDataList;
import com.selsavex.android.domain.IPresenter;

/**
 * setView must come first: the callbacks use the view without a null check.
 */
public interface IInspirationPresenter extends IPresenter {

    void setView(InspirationView view);

    void getFilterData();

    void getInspirationList(String paramJson);

    interface InspirationView {

        String getAppVersion();

        void setFilterResult(FilterResult result);

        void setInspirationResult(InspirationDataList result, boolean readFromCache);

        void onFailure();

        void hideProgress();

        void showFailedToast();

        void showFailedToast(String message);
    }
}
