/*
 * Connects the diary play view to DiaryPlayInteractor for favorites: collect adds or deletes
 * depending on the view's current state, isCollection fetches status, and the interactor's
 * callbacks pass results back to the view. The same interactor is stored here and in the base
 * class field so shared base logic uses it too.
 */
package com.evvalio.jiagallery.decorationdiary.diaryplay;

import android.text.TextUtils;

import com.selsavex.android.domain.diary.IDiaryPlayPresenter;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryPresenter;
import com.evvalio.jiagallery.utils.Log;

public class DiaryPlayPresenter extends AbsDiaryPresenter implements IDiaryPlayPresenter, IDiaryPlayInteractor.OnUpdateDiaryPalyListener {
    private IDiaryPlayView view;
    private IDiaryPlayInteractor interactor;

    public DiaryPlayPresenter(IDiaryPlayView view){
        super(view);
        this.view = view;
        interactor = new DiaryPlayInteractor(this);
        super.interactor = this.interactor;
    }

    @Override
    public void collect() {
        // Without a user id the view is sent to login and no request is made.
        if(TextUtils.isEmpty(view.getUserId_2())){
            view.navigateToLogin();
        } else {
            if (view.isCollected()) {
                // Marks the view busy before the request so repeat clicks are ignored until a
                // callback arrives.
                view.setbCollecting(true);
                interactor.delFavoriteDiary(view.getDiaryId(), view.getUserId_2(),view.getDiaryCollectEntityType());
            } else {
                view.setbCollecting(true);
                interactor.addFavoriteDiary(view.getDiaryId(), view.getUserId_2(),view.getDiaryCollectEntityType());
            }
        }
    }

    @Override
    public void isCollection() {
        String diaryId = view.getDiaryId();
        // Needs both a diary id and a user id; if either is empty it only logs and the view keeps
        // its current state.
        if(TextUtils.isEmpty(diaryId)){
            Log.e("DiaryId is null");
        } else {
            String userId = view.getUserId_2();
            if(TextUtils.isEmpty(userId)){
                Log.e("user id is null");
            } else {
                interactor.getFavoriteStatus(diaryId, userId,view.getDiaryCollectEntityType());
            }
        }
    }

    @Override
    public void onAddFavoriteDiarySuccess() {
        view.collected(true);
    }

    @Override
    public void onAddFavoriteDiaryFailure() {
        // A failure only clears the busy flag, leaving the favorite state and count unchanged.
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
    public void onGetFavortieStatusSuccess(boolean isFav, int totalFav) {
        view.setCollection(isFav, totalFav);
    }

    /**
     * A failed status fetch leaves the view as it was.
     */
    @Override
    public void onGetFavortieStatusFailure() {

    }
}
