/*
 * Requests score details using the view's JSON parameters and passes a ScoreDetailsResult back to
 * the view, showing a failure toast when the call fails. The presenter is the interactor's
 * listener from construction, and the view must be set before the first request.
 */
package com.selsavex.android.domain.mine.score;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.mine.score.IScoreDetailInteractor;
import com.selsavex.android.data.api.mine.score.ScoreDetailInteractor;
import com.selsavex.android.data.entity.score.ScoreDetailsResult;

public class ScoreDetailPresenter implements IScoreDetailPresenter, OnApiListener {

    private IScoreDetailInteractor mInteractor = new ScoreDetailInteractor();
    private IScoreDetailView mView;

    /**
     * Stays true until the first request, so the progress indicator shows only once per presenter.
     * Later requests load without it, yet each callback still calls hideProgress.
     */
    private boolean isFirst = true;

    public ScoreDetailPresenter(){

        mInteractor.setApiListener(this);

    }

    @Override
    public void setView(IScoreDetailView view) {
        mView = view;
    }

    @Override
    public void getScoreDetails() {

        if(isFirst){
            isFirst = false;
            mView.showProgress();
        }

        mInteractor.getScoreDetailsRequest(mView.getParamJson());

    }


    @Override
    public void onApiSuccess(Object result) {

        mView.hideProgress();

        if(result instanceof ScoreDetailsResult){

            mView.setResult((ScoreDetailsResult)result);

        }

    }

    @Override
    public void onApiFailed() {

        mView.hideProgress();
        mView.showFailedToast();

    }
}
