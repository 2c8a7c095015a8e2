/*
 * Declares the diary-list operations: fetching one page of diaries filtered by input text, card
 * type and sort type for a user, and liking or unliking a diary. Outcomes go through
 * OnUpdateDiaryListListener, which reports list success or failure.
 */
package com.selsavex.android.data.api.diary;

import com.selsavex.android.data.entity.diary.Diary;

public interface IDiaryListInteractor extends IDiaryInteractor {
    interface OnUpdateDiaryListListener extends IDiaryListener {
        void onGetDiaryListFailure();

        void onGetDiaryListSuccess(Diary diaryList);
    }

    void getDiaryList(String inputString, String cardType, String sortType, String userId, int page);

    void likeDiary(int diaryId, String userId, int position);

    void unLikeDiary(int diaryId, String userId, int position);

}
