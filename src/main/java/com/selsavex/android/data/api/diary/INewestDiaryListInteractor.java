/*
 * Contract for a user's diary list and for one specified diary, plus favorite, like and delete
 * actions on a diary id for a user id. Each call has a success and failure pair on
 * INewestDiaryListApiListener, which is set through setListener. Favorite and like successes carry
 * a CollectModel, whose count is the total after the change, so the view can show it without a new
 * query.
 */
package com.selsavex.android.data.api.diary;

import com.selsavex.android.data.entity.collect.CollectModel;
import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;

public interface INewestDiaryListInteractor {

    void setListener(INewestDiaryListApiListener listener);

    void getUserDiary(String userId);

    void getSpecifiedDiary(int diaryId, String userId);

    void addFavoriteDiary(int diaryId, String userId);

    void removeFavoriteDiary(int diaryId, String userId);

    /**
     * The id is passed as deleteUserDiaryInfoId, and the delete success callback carries no
     * payload.
     */
    void deleteDiary(int deleteUserDiaryInfoId, String userId);

    void likeDiary(int id, String userId);

    void unLikeDiary(int id, String userId);

    interface INewestDiaryListApiListener {
        void onGetUserDiarySuccess(NewestDiaryListResponse response);

        void onGetUserDiaryFail();

        void onGetSpecDiarySuccess(NewestDiaryListResponse response);

        void onGetSpecDiaryFail();

        void onAddFavoriteDiarySuccess(CollectModel collectModel);

        void onAddFavoriteDiaryFailure();

        void onRemFavoriteDiarySuccess(CollectModel collectModel);

        void onRemFavoriteDiaryFailure();

        void onDeleteDiarySuccess();

        void onDeleteDiaryFailure();

        void onlikeDiarySuccess(CollectModel collectModel);

        void onLikeDiaryFailure();

        void onUnlikeDiarySuccess(CollectModel collectModel);

        void onUnLikeDiaryFailure();
    }
}
