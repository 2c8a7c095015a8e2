package com.selsavex.android.data.api.diary;

/**
 * 日记收藏：添加、取消收藏及查询收藏状态
 */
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
