/*
 * Declares the design-case detail presenter and the view it drives: the view supplies ids and
 * settings, and receives the loaded case and the collect results.
 */
package com.selsavex.android.domain.designcase;

import com.selsavex.android.data.entity.designcase.detail.CollectResponse;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IDesignCaseDetailPresenter extends IPresenter {

    void setIDesignCaseDetailView(IDesignCaseDetailView view);

    void collectDesignCase();

    void getDesignCase();

    void isCollected();

    interface IDesignCaseDetailView extends IUiView {

        String getDesignCaseId();

        /**
         * The presenter treats an empty value as not logged in.
         */
        String getUserId_2();

        String getDeviceId_2();

        String getVersion();

        String getUserSelectCity();

        boolean isCollected();

        void navigateToLogin();

        void onGetDesignCaseSuccess(DesignCase designCase);

        void onGetDesignCaseFailure();

        void onIsCollected(CollectResponse collectResponse);

        /**
         * Receives true after a collect succeeds and false after an uncollect succeeds.
         */
        void setCollectSuccess(boolean collectSuccess);
    }
}
