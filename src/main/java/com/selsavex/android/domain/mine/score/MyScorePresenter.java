/*
 * Loads the designer's score for the view and sends the view to the score rules and score detail
 * pages. The presenter listens to its own MyScoreInteractor, so a request started in
 * getDesignerScore ends in onApiSuccess or onApiFailed. Both callbacks hide the progress indicator
 * that the request showed. setView must come before any other call.
 */
package com.selsavex.android.domain.mine.score;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.mine.score.IMyScoreInteractor;
import com.selsavex.android.data.api.mine.score.MyScoreInteractor;
import com.selsavex.android.data.entity.score.DesignerScoreResult;

public class MyScorePresenter implements IMyScorePresenter, OnApiListener {

    private IMyScoreInteractor mInteractor = new MyScoreInteractor();
    private IMyScoreView mView;

    public MyScorePresenter(){

        mInteractor.setApiListener(this);

    }


    @Override
    public void setView(IMyScoreView view) {
        mView = view;
    }

    @Override
    public void getDesignerScore() {

        mView.showProgress();

        mInteractor.getDesignerScoreRequest(mView.getParamJson());
    }

    @Override
    public void viewScoreRules() {

        mView.goToScoreRulesPage();

    }

    @Override
    public void viewScoreDetail() {

        mView.goToScoreDetailPage();

    }

    @Override
    public void onApiSuccess(Object result) {

        mView.hideProgress();

        // Only a DesignerScoreResult reaches the view; a failure just hides progress and shows no
        // message.
        if (result instanceof DesignerScoreResult) {

            mView.setResult((DesignerScoreResult)result);

        }

    }

    @Override
    public void onApiFailed() {

        mView.hideProgress();

    }
}
