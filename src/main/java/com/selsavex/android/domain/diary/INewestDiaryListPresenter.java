package com.selsavex.android.domain.diary;

import com.selsavex.android.data.entity.collect.CollectModel;
import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

/**
 * A user's diary with its entries: loading, favourites, deleting entries, likes and the cover.
 */
public interface INewestDiaryListPresenter extends IPresenter {

    void setView(INewestDiayListView view);

    void onViewDestroy();

    void getUserDiary(String userId);

    void getSpecifiedDiary(int diaryId, String userId);

    /**
     * true adds the diary to the favourites, false removes it.
     */
    void collectOption(boolean isCollected, int diaryId, String userId);

    void deleteDiary(int deleteUserDiaryInfoId, String userId);

    void likeDiary(int id, boolean isLike, String userId);

    void changeCoverImage();

    interface INewestDiayListView extends IUiView {

        void onGetUserDiarySuccess(NewestDiaryListResponse result);

        void onGetUserDiaryFail();

        /**
         * The user has no diary yet.
         */
        void navigateToWriteDairy();

        void onGetSpecDiarySuccess(NewestDiaryListResponse result);

        void onGetSpecDiaryFail();

        void onAddFavoriteDiarySuccess(CollectModel collectModel);

        void onRemFavoriteDiarySuccess(CollectModel collectModel);

        void onDeleteDiarySuccess();

        void onCoverImageChange();
    }
}
