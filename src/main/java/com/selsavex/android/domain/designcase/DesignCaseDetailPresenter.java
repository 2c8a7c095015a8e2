/*
 * Loads one design case and toggles whether the current user has collected it, through a
 * DesignCaseDetailInteractor that reports back to this presenter. The view supplies the case id,
 * user id, device id, version and city. It receives the loaded case, the collect state and the
 * results of collect and uncollect. Callbacks skip the view when it is null, so it can be cleared
 * while a request is pending.
 */
package com.selsavex.android.domain.designcase;

import android.text.TextUtils;

import com.selsavex.android.data.api.designcase.DesignCaseDetailInteractor;
import com.selsavex.android.data.api.designcase.IDesignCaseDetailInteractor;
import com.selsavex.android.data.entity.designcase.detail.CollectResponse;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;

public class DesignCaseDetailPresenter implements IDesignCaseDetailPresenter, IDesignCaseDetailInteractor.OnDesignCaseApiListener {

    private IDesignCaseDetailView view;
    private IDesignCaseDetailInteractor interactor;

    public DesignCaseDetailPresenter() {
        interactor = new DesignCaseDetailInteractor();
        interactor.setListener(this);
    }

    @Override
    public void setIDesignCaseDetailView(IDesignCaseDetailView view) {
        this.view = view;
    }

    @Override
    public void collectDesignCase() {
        if (view != null) {
            String userId = view.getUserId_2();
            // An empty user id sends the user to login instead of calling the interactor.
            if (TextUtils.isEmpty(userId)) {
                view.navigateToLogin();
            } else {
                // The view's current state picks the direction: collected means uncollect,
                // otherwise collect.
                if (view.isCollected()) {
                    interactor.unCollectDesignCase(view.getDesignCaseId(), view.getUserId_2());
                } else {
                    interactor.collectDesignCase(view.getDesignCaseId(), view.getUserId_2());
                }
            }
        }
    }

    @Override
    public void getDesignCase() {
        if (view != null) {
            String caseId = view.getDesignCaseId();
            // Without a case id nothing is requested; an empty user id is still passed through.
            if (!TextUtils.isEmpty(caseId)) {
                String deviceId = view.getDeviceId_2();
                String userId = view.getUserId_2();
                if (interactor != null) {
                    interactor.getDesignCaseDetail(caseId, userId, deviceId, view.getVersion(), view.getUserSelectCity());
                }
            }
        }
    }

    @Override
    public void isCollected() {
        // Unlike the other requests, this one reads the view without a null check, so a view must
        // be set first.
        interactor.isCollected(view.getDesignCaseId(), view.getUserId_2());
    }

    @Override
    public void onDesignCaseApiSuccess(DesignCase designCase) {
        if (view != null) {
            view.onGetDesignCaseSuccess(designCase);
        }
    }

    @Override
    public void onDesignCaseApiFailure() {
        if (view != null) {
            view.onGetDesignCaseFailure();
        }
    }

    @Override
    public void onCollectedSuccess() {
        if (view != null) {
            view.setCollectSuccess(true);
        }
    }

    /**
     * A failed collect leaves the view unchanged, and onUncollectedFailure below does the same.
     */
    @Override
    public void onCollectedFailure() {

    }

    @Override
    public void onUncollectedSuccess() {
        if (view != null) {
            view.setCollectSuccess(false);
        }
    }

    @Override
    public void onUncollectedFailure() {

    }

    @Override
    public void onIsCollected(CollectResponse response) {
        if (view != null) {
            view.onIsCollected(response);
        }
    }
}
