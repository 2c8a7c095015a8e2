/*
 * Requests the newest diary list and passes it, or a failure, to the attached view. The interactor
 * is created and wired up inside setView, not in a constructor.
 */
package com.selsavex.android.domain.home.diary;

import com.selsavex.android.data.api.home.diary.INewestDiaryInteractor;
import com.selsavex.android.data.api.home.diary.NewestDiaryinteractor;
import com.selsavex.android.data.entity.home.NewestDiaryResponse;

public class NewestDiaryPresenter implements INewestDiaryPresenter,INewestDiaryInteractor.INewestDiaryApiListener {

    private INewestDiaryPresenter.NewestDiaryView view;
    private INewestDiaryInteractor interactor;

    @Override
    public void setView(INewestDiaryPresenter.NewestDiaryView view) {
        this.view=view;
        // Each call to setView replaces the interactor. Before the first setView, and after
        // onViewDestroy, getNewestDiaryList does nothing.
        interactor=new NewestDiaryinteractor();
        interactor.setListener(this);
    }

    @Override
    public void onViewDestroy() {
        view=null;
        // Clearing the view makes any callback that arrives later a no-op.
        interactor=null;
    }

    @Override
    public void getNewestDiaryList(String paramJason) {
        if(interactor!=null){
            interactor.getNewestDiaryList(paramJason);
        }

    }

    @Override
    public void onGetNewestDiaryFailed() {
        if(view!=null){
            view.hideProgress();
            view.onGetNewestDiaryFailed();
        }

    }

    @Override
    public void onGetNewestDiarySuccess(NewestDiaryResponse diaryListResult) {
        if(view!=null){
            view.hideProgress();
            // The result is always delivered with false as the second argument.
            view.setNewestDiaryResult(diaryListResult,false);
        }

    }
}
