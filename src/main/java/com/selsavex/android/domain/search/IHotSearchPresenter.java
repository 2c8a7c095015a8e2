package com.selsavex.android.domain.search;

import com.selsavex.android.data.entity.search.HotSearchResult;
import com.selsavex.android.domain.IPresenter;

/**
 * 热门搜索和搜索历史记录
 */
public interface IHotSearchPresenter extends IPresenter {

    void setView(IHotSearchView view);

    void getHotSearchList();

    interface IHotSearchView {

        String getAppVersion();

        void setHotSearchResult(HotSearchResult result);

        /**
         * 读取保存的搜索历史记录
         */
        void getSearchHistory();

        /**
         * 显示搜索历史记录，非空的 query 排到最前面
         */
        void displayHistory(String query);

        void setNoResultVisible(boolean visible);

        void hideProgress();

        void showFailedToast();
    }
}
