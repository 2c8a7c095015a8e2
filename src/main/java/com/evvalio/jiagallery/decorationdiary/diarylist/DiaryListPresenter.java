/*
 * Connects the diary list view to DiaryListInteractor. It reads ids and flags from the view,
 * starts requests, and turns the interactor's callbacks back into view calls. The presenter
 * registers itself as the interactor's listener and also hands the interactor to
 * AbsDiaryPresenter. A diary load shows progress, and both of its outcomes hide it again. A
 * favorite toggle marks the view as collecting first; failure clears that flag, while success
 * calls favoriteOperate with the new state.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.text.TextUtils;

import com.selsavex.android.data.api.diary.IDiaryListInteractor;
import com.selsavex.android.data.entity.diary.Diary;
import com.selsavex.android.domain.diary.IDiaryListPresenter;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryPresenter;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Log;

public class DiaryListPresenter extends AbsDiaryPresenter implements IDiaryListPresenter, IDiaryListInteractor.OnUpdateDiaryListListener {

    private IDiaryListView view;
    private IDiaryListInteractor interactor;

    public DiaryListPresenter(IDiaryListView view) {
        super(view);
        this.view = view;
        interactor = new DiaryListInteractor(this);
        super.interactor = interactor;
    }

    @Override
    public void getDiaryList() {
        view.showProgress();
        interactor.getDiaryList(view.getDiaryId(), view.getUserId_2(), view
                .getDeviceId_2(), view.getAppVersion(), view.getSourceFrom());
    }

    @Override
    public void checkFavoriteStatus() {
        String diaryId = view.getDiaryId();
        // Both ids are required; if either is empty, an error is logged and no request is sent.
        if (TextUtils.isEmpty(diaryId)) {
            Log.e("DiaryId is null");
            return;
        }

        String userId = view.getUserId_2();
        if (TextUtils.isEmpty(userId)) {
            Log.e("user id is null");
            return;
        }

        interactor.getFavoriteStatus(diaryId, userId, view.getDiaryCollectEntityType());
    }


    @Override
    public void collectDiary() {
        // With no user id the user is sent to login. Otherwise the current collected state decides
        // between deleting and adding the favorite.
        if (TextUtils.isEmpty(view.getUserId_2())) {
            view.navigateToLogin();
        } else {
            if (view.isDiaryCollected()) {
                // The collecting flag is set before the request goes out. The failure callbacks
                // reset it to false, and the success callbacks call favoriteOperate instead.
                view.setIsCollecting(true);
                interactor.delFavoriteDiary("" + view.getDiaryId(), view.getUserId_2(), view.getDiaryCollectEntityType());
            } else {
                view.setIsCollecting(true);
                interactor.addFavoriteDiary("" + view.getDiaryId(), view.getUserId_2(), view.getDiaryCollectEntityType());
            }
        }

    }

    @Override
    public void onAddFavoriteDiarySuccess() {
        view.favoriteOperate(true);
    }

    @Override
    public void onAddFavoriteDiaryFailure() {
        view.setIsCollecting(false);
    }

    @Override
    public void onDelFavoriteDiarySuccess() {
        view.favoriteOperate(false);
    }

    @Override
    public void onDelFavoriteDiaryFailure() {
        view.setIsCollecting(false);
    }

    @Override
    public void onGetFavortieStatusSuccess(boolean isCollected, int times) {
        view.setCollection(isCollected, times);
    }

    @Override
    public void onGetFavortieStatusFailure() {
    }


    @Override
    public void onGetDiaryListSuccess(Diary result) {
        view.hideProgress();
        // A null result only hides progress. For a logged-in user, RequestUtil.userGoldCoinsApi is
        // called with the user and diary ids before the diary is handed to the view.
        if (result != null) {
            //User id not empty

            if (!TextUtils.isEmpty(view.getUserId_2())) {
                RequestUtil.userGoldCoinsApi(view.getUserId_2(), "XW00010", view.getDiaryId(), "查看日记");
            }
            view.setDiary(result);
        }
    }

    @Override
    public void onGetDiaryListFailure() {
        view.hideProgress();
    }

    @Override
    public void onLikeChange(int id, boolean isLikeCurrent, String userId, int likeEntityType) {
        // The new like state picks the request: true adds the vote, and false cancels it.
        if (isLikeCurrent) {
            interactor.likeDiary(id, userId, likeEntityType);
        } else {
            interactor.unLikeDiary(id, userId, likeEntityType);
        }
    }
}
