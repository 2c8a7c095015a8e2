/*
 * Declares the contract for a diary list screen. The presenter fetches the list, collects a diary,
 * checks favorite status and reacts to like changes. The nested view supplies the app version and
 * device id, and receives the diary, the collection state and navigation requests.
 */
package com.selsavex.android.domain.diary;

import com.selsavex.android.data.entity.diary.Diary;

public interface IDiaryListPresenter extends IDiaryPresenter {

    public interface IDiaryListView extends IDiaryView {
        void setDiary(Diary diary);

        void setIsCollecting(boolean status);

        void navigateToDiaryPlay(int diaryId);

        void navigateToGraduationPhoto(int diaryId);

        String getAppVersion();

        String getDeviceId_2();

        void setCollection(boolean isCollected, int favoriteCount);

        boolean isDiaryCollected();

        void favoriteOperate(boolean isFavorite);
    }

    void getDiaryList();

    void collectDiary();

    void checkFavoriteStatus();

    void onLikeChange(int likeCount, boolean isLike, String diaryId, int position);
}
