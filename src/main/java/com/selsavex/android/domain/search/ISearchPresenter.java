/*
 * Contract between a search screen and its presenter: the presenter runs searches, while the view
 * supplies query JSON and page index and shows results.
 */
package com.selsavex.android.domain.search;

import com.selsavex.android.data.entity.search.SearchResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface ISearchPresenter extends IPresenter{

    void doSearch(String searchJson);

    void setView(ISearchView view);

    public interface ISearchView extends IUiView {
        String getSearchJson();
        /**
         * Zero marks the first page, and only then does the presenter show progress and store the
         * query.
         */
        int getPageIndex();
        void setSearchQuery(String searchQuery);
        void saveSearchQuery();
        void setSearchResult(SearchResult searchResult);
    }
}
