/*
 * Contract for the hot search screen: the presenter loads hot terms with the view's app version,
 * and the view also handles search history, the no-result state, hiding progress and the failure
 * toast, as it does not extend IUiView.
 */
package com.selsavex.android.domain.search;

import com.selsavex.android.data.entity.search.HotSearchResult;
import com.selsavex.android.domain.IPresenter;

public interface IHotSearchPresenter extends IPresenter {

    void setView(IHotSearchView view);

    void getHotSearchList();

    interface IHotSearchView {

        String getAppVersion();

        void setHotSearchResult(HotSearchResult result);

        void getSearchHistory();

        /**
         * A non-empty query goes first.
         */
        void displayHistory(String query);

        void setNoResultVisible(boolean visible);

        void hideProgress();

        void showFailedToast();
    }
}
