/*
 * Drives an unfreeze screen. It fetches a designer's freeze state using the id the view supplies,
 * and sends an unfreeze request for an id and state that the caller passes in. Progress is shown
 * before each call and hidden in each result callback. The presenter listens to its own
 * UnFreezeInteractor, which is created in the constructor. After onViewDestroy the view is null,
 * so requests return early and callbacks do nothing.
 */
package com.selsavex.android.domain.designer.points;

import com.selsavex.android.data.api.designer.points.IUnFreezeInteractor;
import com.selsavex.android.data.api.designer.points.UnFreezeInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;

public class UnFreezePresenter implements IUnFreezePresenter, IUnFreezeInteractor.ApiListener{

    private IUnFreezeView view;
    private IUnFreezeInteractor interactor;

    public UnFreezePresenter(){
        interactor = new UnFreezeInteractor();
        interactor.setListener(this);
    }

    @Override
    public void setView(IUnFreezeView view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        view = null;
        if( interactor != null){
            interactor.onViewDestroy();
            interactor = null;
        }
    }

    /**
     * Only view is checked here. onViewDestroy nulls view together with interactor, so a non-null
     * view means the interactor has not been torn down.
     */
    @Override
    public void getFreezeState() {
        if( view == null){
            return ;
        }

        String designerId = view.getDesignerId();
        if(designerId == null || designerId.length() == 0){
            return ;
        }

        view.showProgress();
        interactor.getFreezeState(designerId);
    }

    @Override
    public void unFreezeRequest(String designerId,int freezeState) {
        if( view == null){
            return ;
        }

        if(designerId == null || designerId.length() == 0){
            return ;
        }

        view.showProgress();
        interactor.unFreezeRequest(designerId,freezeState);
    }

    @Override
    public void onApiFailed() {
        if( view != null){
            view.hideProgress();
        }
    }

    @Override
    public void onApiSuccess(FreezeStateResponse baseResult) {
        if( view != null){
            view.hideProgress();
            view.onGetFresszeStateSuccess(baseResult);
        }
    }

    @Override
    public void onUnFreezeRequestFail() {
        if( view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onUnFreezeRequestSuccess(BaseResult baseResult) {
        if( view != null) {
            view.hideProgress();
            // As in the freeze flow, progress is always hidden, but the view hears of success,
            // along with the result object, only when the result says so.
            if (baseResult.isSuccess()) {
                view.onUnFreezeRequestSuccess(baseResult);
            }
        }
    }
}
