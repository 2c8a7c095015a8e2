/*
 * Fetches a designer list for a JSON query through FindDesignerInteractor and passes it to the
 * view when it arrives in onApiSuccess. setView must be called before any callback, since the
 * callbacks use the view.
 */
package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.reservation.FindDesignerInteractor;
import com.selsavex.android.data.entity.reservation.DesignerListResult;

public class FindDesignerPresenter implements IFindDesignerPresenter, OnApiListener {

    private IFindDesignerView view;
    private FindDesignerInteractor interactor = new FindDesignerInteractor();

    public FindDesignerPresenter() {
        interactor.setApiListener(this);
    }

    @Override
    public void setView(IFindDesignerView view) {
        this.view = view;
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        // A result of any other type only hides the progress indicator.
        if(result instanceof DesignerListResult) {
            view.setDesignerList((DesignerListResult) result);
        }
    }

    @Override
    public void onApiFailed() {

    }

    @Override
    public void getDesigners(String json) {
        // The json string goes to the interactor as given; the reply comes back through
        // onApiSuccess or onApiFailed.
        interactor.getDesignerList(json);
    }
}
