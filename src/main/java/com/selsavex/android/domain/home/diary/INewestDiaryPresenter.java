/*
 * Contract for the newest diary feed. getNewestDiaryList sends a JSON parameter string. The view
 * then gets either the response with a flag saying whether it was read from cache, or
 * onGetNewestDiaryFailed.
 */
package com.selsavex.android.domain.home.diary;

import com.selsavex.android.data.entity.home.NewestDiaryResponse;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

/**
 * Requests are dropped until setView and after onViewDestroy.
 */
public interface INewestDiaryPresenter extends IPresenter {

    void setView(NewestDiaryView view);

    void onViewDestroy();

    void getNewestDiaryList(String paramJson);

    interface NewestDiaryView extends IUiView {

        void setNewestDiaryResult(NewestDiaryResponse diaryListResult, boolean isReadFromCache);

        void onGetNewestDiaryFailed();
    }
}
