/*
 * Submits a user's interest values together with the device id through UserPreferInteractor and
 * reports the outcome to the view. submitUserPrefer stops early, leaving only a debug log, when no
 * view is set or when either value is null or empty, so nothing is sent in those cases. Both
 * callbacks check for a null view before notifying it.
 */
package com.selsavex.android.domain.prefer;

import android.util.Log;

import com.selsavex.android.data.api.prefer.UserPreferInteractor;

public class UserPreferPresenter implements IUserPreferPresenter, UserPreferInteractor.OnApiListener {
    private IUserPreferView view;
    private UserPreferInteractor interactor;

    public UserPreferPresenter() {
        interactor = new UserPreferInteractor();

        interactor.setListener(this);
    }

    @Override
    public void submitUserPrefer() {
        if (view == null) {
            Log.d(getClass().getSimpleName(), "view is null");
            return;
        }

        String interestValues = view.getInterestValues();
        String deviceId = view.getDeviceId();

        // Each null check comes before its length check, so length() is never called on null. A
        // device id of length zero, or an interest string that is null, ends the method here.
        if ((interestValues == null) || (0 == interestValues.length()) || (deviceId == null) || (0 == deviceId.length()))
        {
            Log.d(getClass().getSimpleName(), "interestValues or deviceId is null");
            return;
        }

        Log.d(getClass().getSimpleName(), "interestValues = " + interestValues + ", deviceId = " + deviceId);

        if (interactor == null) {
            Log.d(getClass().getSimpleName(), "interactor is null");
            return;
        }

        interactor.setUserPrefer(deviceId, interestValues);
    }

    @Override
    public void setUserPreferView(IUserPreferView view) {
        this.view = view;
    }

    @Override
    public void onApiSuccess() {
        if (view != null) {
            view.onSubmitSuccess();
        }
    }

    @Override
    public void onApiFailure() {
        if (view != null) {
            view.onSubmitFailure();
        }
    }
}
