/*
 * Contract that fetches the newest diary list from a JSON query string and reports to the listener
 * given to setListener through one success and one failure callback.
 */
package com.selsavex.android.data.api.home.diary;

import com.selsavex.android.data.entity.home.NewestDiaryResponse;

public interface INewestDiaryInteractor {

    void setListener(INewestDiaryApiListener listener);

    void getNewestDiaryList(String json);

    interface INewestDiaryApiListener {
        void onGetNewestDiarySuccess(NewestDiaryResponse diaryListResult);

        void onGetNewestDiaryFailed();
    }
}
