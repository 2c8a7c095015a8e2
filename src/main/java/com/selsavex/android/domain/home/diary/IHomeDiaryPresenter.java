package com.selsavex.android.domain.home.diary;

import com.selsavex.android.data.entity.home.DiaryResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.domain.IPresenter;

public interface IHomeDiaryPresenter extends IPresenter {

    void setView(IHomeDiaryView view);

    void onViewDestroy();

    void getFilterData();

    /**
     * @param param          filter and paging parameters as JSON
     * @param needFilterData passed back to the view with the result
     */
    void getDiaryList(String param, boolean needFilterData);

    interface IHomeDiaryView {

        void setFilterResult(FilterResult filterResult);

        void setDiaryList(DiaryResult diaryListResult, boolean hasFilterParams, boolean isReadFromCache);

        void onGetDiaryFailed();

        void hideProgress();

        void showFailedToast();
    }
}
