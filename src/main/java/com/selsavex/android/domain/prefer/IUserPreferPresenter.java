package com.selsavex.android.domain.prefer;

import com.selsavex.android.domain.IPresenter;

public interface IUserPreferPresenter extends IPresenter {

    void setUserPreferView(IUserPreferView view);

    /**
     * Sends nothing when the interest values or the device id are empty.
     */
    void submitUserPrefer();

    interface IUserPreferView {

        String getInterestValues();

        String getDeviceId();

        void onSubmitSuccess();

        void onSubmitFailure();
    }
}
