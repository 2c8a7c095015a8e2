/*
 * Fetches a user's score record list through ScoreRecordInteractor and hands the result to the
 * view. The presenter registers itself as the interactor's listener when it is built, so each
 * outcome arrives in onApiSuccess or onApiFailed. setView must run before a request, because the
 * request and both callbacks use the view.
 */
package com.selsavex.android.domain.mine.record;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.mine.ScoreRecordInteractor;
import com.selsavex.android.data.entity.mine.ScoreRecordResult;

public class ScoreRecordPresenter implements IScoreRecordPresenter, OnApiListener {

    private ScoreRecordInteractor interactor = new ScoreRecordInteractor();
    private ScoreRecordView view;

    public ScoreRecordPresenter(){
        interactor.setOnApiListener(this);
    }


    @Override
    public void getScoreRecordRequest(String userId, int pageIndex, int pageSize) {

        // The user id, page index and page size sent here are read from the view at call time, not
        // taken from the method's arguments.
        interactor.getRecordList(view.getUserId_2(), view.getPageIndex(), view.getPageSize());

    }

    @Override
    public void setView(ScoreRecordView view) {
        this.view = view;
    }

    @Override
    public void onApiSuccess(Object result) {

        view.hideProgress();

        // A result of any other type is dropped once the progress indicator is hidden.
        if (result instanceof ScoreRecordResult){
            view.setRecords((ScoreRecordResult)result);
        }
    }
    @Override
    public void onApiFailed() {
        view.hideProgress();
        view.showFailedToast();
    }
}
