/*
 * Sits between a freeze view and a FreezeStateInteractor. It reads the designer id from the view,
 * shows progress, and asks the interactor either to freeze that designer or to fetch their freeze
 * state, then passes the interactor's callbacks back to the view. The constructor registers this
 * presenter as the interactor's listener. setView must be called before any request, or the
 * request is dropped without notice. onViewDestroy clears both references, so later requests
 * return early and late callbacks are ignored.
 */
package com.selsavex.android.domain.designer.points;

import com.selsavex.android.data.api.designer.points.FreezeStateInteractor;
import com.selsavex.android.data.api.designer.points.IFreezeStateInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;

public class FreezeStatePresenter implements IFreezeStatePresenter, IFreezeStateInteractor.ApiListener{


    private IFreezeView view;
    private IFreezeStateInteractor interactor ;

    public FreezeStatePresenter(){
        interactor = new FreezeStateInteractor();
        interactor.setListener(this);
    }

    @Override
    public void setView(IFreezeView view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        view = null;
        // interactor is already null after an earlier onViewDestroy, so a second call skips the
        // teardown instead of throwing.
        if( interactor != null){
            interactor.onViewDestroy();
            interactor = null ;
        }
    }

    @Override
    public void freezeRequest() {
        if( interactor == null || view == null){
            return ;
        }

        String designerId = view.getDesignerId();
        // A missing or empty id returns before showProgress, so no spinner is shown without a
        // later hideProgress.
        if( designerId == null || designerId.length() == 0){
            return ;
        }

        view.showProgress();
        interactor.freezeRequest(designerId);
    }

    @Override
    public void getFreezeState() {
        if( interactor == null || view == null){
            return ;
        }

        String designerId = view.getDesignerId();
        if( designerId == null || designerId.length() == 0){
            return ;
        }

        view.showProgress();
        interactor.getFreezeState(designerId);
    }

    @Override
    public void onFreezeFailed() {
        if( view != null){
            view.hideProgress();
        }
    }

    @Override
    public void onFreezeSuccess(BaseResult baseResult) {
        if( view != null){
            view.hideProgress();
            // The spinner is hidden for any response. The view's success callback runs only when
            // the result reports success, so a non-success result only hides progress.
            if(baseResult.isSuccess()){
                view.onFreezeSuccess();
            }
        }
    }

    @Override
    public void onGetStateFailed() {
        if( view != null){
            view.hideProgress();
        }
    }

    @Override
    public void onGetStateSuccess(FreezeStateResponse freezeStateResponse) {
        if( view != null){
            view.hideProgress();
            view.onGetFresszeStateSuccess(freezeStateResponse);
        }
    }
}
