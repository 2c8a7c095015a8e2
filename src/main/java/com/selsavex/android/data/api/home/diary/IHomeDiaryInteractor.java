/*
 * Contract for the home filter data and for a diary list queried by a JSON string. The
 * hasFilterParams flag given to getDiaryList comes back in onGetDiarySuccess, so the listener
 * knows which kind of request produced each result.
 */
package com.selsavex.android.data.api.home.diary;

import com.selsavex.android.data.entity.home.DiaryResult;
import com.selsavex.android.data.entity.home.FilterResult;

public interface IHomeDiaryInteractor {

    void setListener(IHomeApiListener listener);

    void getfilterdata();

    void getDiaryList(String json, boolean hasFilterParams);

    interface IHomeApiListener {
        void onFilterDataSuccess(FilterResult result);

        void onFilterDataFailed();

        void onGetDiarySuccess(DiaryResult diaryListResult, boolean hasFilterParams);

        void onGetDiaryFailed();
    }
}
