/*
 * Presents a user's diary list through a NewestDiaryListInteractor that reports back to this
 * presenter as its listener. It fetches the user's own diary or a specified one, adds or removes
 * favorites, deletes diaries, and sends like or unlike requests. Fetch and delete show progress,
 * and their callbacks hide it. Favorite and like requests show none. onViewDestroy drops both view
 * and interactor. Most methods check each one for null, but likeDiary and changeCoverImage use
 * them directly, so they belong only to the time while the view is attached.
 */
package com.selsavex.android.domain.diary;

import com.selsavex.android.data.api.diary.INewestDiaryListInteractor;
import com.selsavex.android.data.api.diary.NewestDiaryListInteractor;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;

public class NewestDiaryListPresenter implements INewestDiaryListPresenter,
        INewestDiaryListInteractor.INewestDiaryListApiListener {

    private INewestDiayListView view;
    private INewestDiaryListInteractor interactor;

    public NewestDiaryListPresenter(){
        interactor = new NewestDiaryListInteractor();
        interactor.setListener(this);
    }

    @Override
    public void setView(INewestDiayListView homeDiaryView) {
        view = homeDiaryView;
    }

    @Override
    public void onViewDestroy() {
        // Callbacks that still arrive after this point find view null and do nothing.
        interactor = null;
        view = null;
    }

    @Override
    public void getUserDiary(String userId) {
        if( view != null){
            view.showProgress();
        }
        // interactor is null after onViewDestroy, so the request is skipped then, even though the
        // spinner step depends only on the view.
        if( interactor != null){
            interactor.getUserDiary(userId);
        }
    }

    @Override
    public void getSpecifiedDiary(int diaryId, String userId) {
        if( view != null){
            view.showProgress();
        }
        if( interactor != null){
            interactor.getSpecifiedDiary(diaryId,userId);
        }
    }

    @Override
    public void collectOption(boolean isCollected, int diaryId, String userId) {
        if( interactor != null){
            // isCollected is the wanted new state: true adds the favorite and false removes it. No
            // progress is shown, and results come back through onAddFavoriteDiarySuccess or
            // onRemFavoriteDiarySuccess.
            if( isCollected){
                interactor.addFavoriteDiary(diaryId,userId);
            }else {
                interactor.removeFavoriteDiary(diaryId,userId);
            }
        }
    }

    @Override
    public void deleteDiary(int deleteUserDiaryInfoId, String userId) {
        if( view != null){
            view.showProgress();
        }
        if( interactor != null){
            interactor.deleteDiary(deleteUserDiaryInfoId,userId);
        }
    }

    @Override
    public void likeDiary(int id, boolean isLike, String userId) {
        // isLike set to true sends a like and false sends an unlike, for the same id and user.
        if(isLike){
            interactor.likeDiary(id,userId);
        }else {
            interactor.unLikeDiary(id,userId);

        }
    }

    @Override
    public void changeCoverImage() {
        view.onCoverImageChange();
    }

    @Override
    public void onGetUserDiaryFail() {
        if( view != null){
            view.hideProgress();
            view.onGetUserDiaryFail();
        }
    }

    @Override
    public void onGetUserDiarySuccess(NewestDiaryListResponse result) {
        if( view != null){
            view.hideProgress();
            // Only a status equal to "success" shows the diary. Any other status, including null,
            // sends the view to writing a diary instead.
            if( "success".equals(result.getStatus())){
                view.onGetUserDiarySuccess(result);
            }else {
                view.navigateToWriteDairy();
            }
        }
    }

    @Override
    public void onGetSpecDiaryFail() {
        if( view != null){
            view.hideProgress();
            view.onGetSpecDiaryFail();
        }
    }

    @Override
    public void onGetSpecDiarySuccess(NewestDiaryListResponse result) {
        if( view != null){
            view.hideProgress();
            // Unlike onGetUserDiarySuccess, the specified-diary result is passed on without
            // checking its status.
            view.onGetSpecDiarySuccess(result);
        }
    }

    @Override
    public void onAddFavoriteDiarySuccess(CollectModel collectModel) {
        if( view != null){
            // Favorite results reach the view without hiding progress, matching collectOption,
            // which showed none.
            view.onAddFavoriteDiarySuccess(collectModel);
        }
    }

    @Override
    public void onAddFavoriteDiaryFailure() {
        if( view != null){
        }
    }

    @Override
    public void onRemFavoriteDiarySuccess(CollectModel collectModel) {
        if( view != null){
            view.onRemFavoriteDiarySuccess(collectModel);
        }
    }

    @Override
    public void onRemFavoriteDiaryFailure() {
        if( view != null){
        }
    }

    @Override
    public void onDeleteDiaryFailure() {
        if( view != null){
            // A failed delete only hides the spinner, and the view gets no failure callback.
            view.hideProgress();
        }
    }

    @Override
    public void onDeleteDiarySuccess() {
        if( view != null){
            view.hideProgress();
            view.onDeleteDiarySuccess();
        }
    }

    @Override
    public void onLikeDiaryFailure() {

    }

    @Override
    public void onlikeDiarySuccess(CollectModel likeModel) {

    }


    @Override
    public void onUnLikeDiaryFailure() {

    }

    @Override
    public void onUnlikeDiarySuccess(CollectModel likeModel) {

    }

}
