/*
 * Drives the inspiration edit screen. Each user action shows progress on the view and forwards to
 * the interactor, and the interactor reports back through this presenter's listener methods, which
 * hide progress and pass results on. The presenter registers itself as listener only on the
 * interactor it creates in its constructor; setInteractor just swaps the field and does not
 * register it on the new one. Every method checks view and interactor for null, so calls after
 * onViewDestroy do nothing. Failure callbacks only hide progress and show no message.
 */
package com.selsavex.android.domain.inspiration;

import com.selsavex.android.data.api.inspiration.IInspirationEditInteractor;
import com.selsavex.android.data.api.inspiration.InspirationEditInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.inspiration.InspirationDetail;

public class InspirationEditPresenter implements IInspirationEditPresenter, IInspirationEditInteractor.ApiListener {

    private IInspirationEditView view;
    private IInspirationEditInteractor interactor = new InspirationEditInteractor();

    /**
     * Registering here routes every reply from the default interactor to this instance's callbacks
     * below.
     */
    public InspirationEditPresenter() {
        interactor.setListener(this);
    }

    @Override
    public void setView(IInspirationEditView view) {
        this.view = view;
    }

    public void setInteractor(IInspirationEditInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void getFilterData() {
        if (view != null) {
            view.showProgress();
        }

        if (interactor != null) {
            interactor.getFilterData();
        }
    }

    @Override
    public void getInspiration(int inspirationId) {
        if (view != null) {
            view.showProgress();
        }

        if (interactor != null) {
            interactor.getInspiration(inspirationId);
        }
    }

    /**
     * isEdit picks update for an existing inspiration and create otherwise; both send submitParams
     * unchanged, and both success callbacks end in onSubmitSuccess.
     */
    @Override
    public void submit(String submitParams, boolean isEdit) {
        if (view != null) {
            view.showProgress();
        }

        if (interactor != null) {
            if (isEdit) {
                interactor.update(submitParams);
            } else {
                interactor.create(submitParams);
            }
        }
    }

    @Override
    public void delete(String userId, int inspirationId) {
        if (view != null) {
            view.showProgress();
        }

        if (interactor != null) {
            interactor.deleteInspiration(userId, inspirationId);
        }
    }

    @Override
    public void onFilterDataFailed() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onFilterDataSuccess(FilterResult inspirationFilterResult) {
        if (view != null) {
            view.hideProgress();
            view.setFilterResult(inspirationFilterResult);
        }
    }

    @Override
    public void onInspirationFailed() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onInspirationSuccess(InspirationDetail inspirationDetail) {
        if (view != null) {
            view.hideProgress();
            view.setInspirationDetail(inspirationDetail);
        }
    }

    @Override
    public void onCreateFail() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onCreateSuccess(BaseResult createInspirationResult) {
        if (view != null) {
            view.hideProgress();
            view.onSubmitSuccess();
        }
    }

    @Override
    public void onUpdateFail() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onUpdateSuccess(BaseResult baseResult) {
        if (view != null) {
            view.hideProgress();
            view.onSubmitSuccess();
        }
    }

    @Override
    public void onDeleteFail() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onDeleteSuccess(BaseResult baseResult) {
        if (view != null) {
            view.hideProgress();
            view.onDeleteSuccess();
        }
    }

    /**
     * Clearing both references means later replies are ignored and later actions send nothing,
     * since every method checks these fields first.
     */
    @Override
    public void onViewDestroy() {
        setInteractor(null);
        setView(null);
    }
}
