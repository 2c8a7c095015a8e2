/*
 * Contract to add, remove or query a favorite by entity id and user id, with an int
 * collectEntityType passed to each call. IDiaryListener has a success and a failure callback for
 * each of the three calls, and the status success carries the collected flag and a count.
 */
package com.selsavex.android.data.api.diary;

public interface IDiaryInteractor {

    void addFavoriteDiary(String diaryId, String userId, int collectEntityType);

    void delFavoriteDiary(String diaryId, String userId, int collectEntityType);

    void getFavoriteStatus(String diaryId, String userId, int collectEntityType);

    interface IDiaryListener {
        void onAddFavoriteDiarySuccess();

        void onAddFavoriteDiaryFailure();

        void onDelFavoriteDiarySuccess();

        void onDelFavoriteDiaryFailure();

        void onGetFavortieStatusSuccess(boolean isCollected, int count);

        void onGetFavortieStatusFailure();
    }
}
