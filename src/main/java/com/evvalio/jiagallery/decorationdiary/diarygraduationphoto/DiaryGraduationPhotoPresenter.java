/*
 * Connects the graduation-photo view to a favorites interactor. collect chooses between login,
 * remove and add from the view's state, and marks the view busy before sending a request.
 * Interactor callbacks then either push the new state to the view or just clear the busy flag on
 * failure. Bid, quote and title-toggle calls pass straight back to the view.
 */
package com.evvalio.jiagallery.decorationdiary.diarygraduationphoto;

import android.text.TextUtils;

import com.selsavex.android.domain.diary.IDiaryGraduationPhotoPresenter;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryPresenter;

public class DiaryGraduationPhotoPresenter extends AbsDiaryPresenter implements IDiaryGraduationPhotoPresenter, IDiaryGraduationPhotoInteractor.OnUpdateDiaryGraduationPhotoListener {

    private IDiaryGraduationPhotoView view;
    private IDiaryGraduationPhotoInteractor interactor;

    public DiaryGraduationPhotoPresenter(IDiaryGraduationPhotoView view) {
        super(view);
        this.view = view;
        interactor = new DiaryGraduationPhotoInteractor(this);
        // The same interactor is also stored in the base class field, so inherited presenter code
        // uses this instance.
        super.interactor = interactor;
    }

    @Override
    public void setTitleStatus() {
        view.changeTitleStatus();
    }

    @Override
    public void collect() {
        // An empty user id sends the user to login and makes no request, and the busy flag stays
        // unset in that case.
        if (TextUtils.isEmpty(view.getUserId_2())) {
            view.navigateToLogin();
        } else if (view.isCollected()) {
            view.setbCollecting(true);
            interactor.delFavoriteDiary(view.getDiaryId(), view.getUserId_2(), view.getDiaryCollectEntityType());
        } else {
            view.setbCollecting(true);
            interactor.addFavoriteDiary(view.getDiaryId(), view.getUserId_2(), view.getDiaryCollectEntityType());
        }
    }

    @Override
    public void isCollection() {
        interactor.getFavoriteStatus(view.getDiaryId(), view.getUserId_2(),
                view.getDiaryCollectEntityType());
    }

    public void doBid() {
        view.doBid();
    }

    public void doQuote() {
        view.doQuote();
    }

    @Override
    public void onAddFavoriteDiarySuccess() {
        view.collected(true);
    }

    @Override
    public void onAddFavoriteDiaryFailure() {
        // On failure the collect state and count stay as they were; only tapping is enabled again.
        view.setbCollecting(false);
    }

    @Override
    public void onDelFavoriteDiarySuccess() {
        view.collected(false);
    }

    @Override
    public void onDelFavoriteDiaryFailure() {
        view.setbCollecting(false);
    }

    @Override
    public void onGetFavortieStatusSuccess(boolean isFavorited, int count) {
        view.setCollection(isFavorited, count);
    }

    @Override
    public void onGetFavortieStatusFailure() {

    }
}
