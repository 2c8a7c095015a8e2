/*
 * Contract for design-case detail and favorite calls whose results come back through
 * OnDesignCaseApiListener instead of return values, so setListener must be called before the
 * results are needed.
 */
package com.selsavex.android.data.api.designcase;

import com.selsavex.android.data.entity.designcase.detail.CollectResponse;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;

public interface IDesignCaseDetailInteractor {
    public void getDesignCaseDetail(String caseid, String userId, String deviceId, String version, String city);

    public void collectDesignCase(String designCaseId, String userId);

    public void unCollectDesignCase(String designCaseId, String userId);

    public void isCollected(String designCaseId,String userId);
    void setListener(OnDesignCaseApiListener listener);

    /**
     * One callback per outcome, with favoriting success and failure split into separate methods
     * for each direction.
     */
    public interface OnDesignCaseApiListener {
        public void onDesignCaseApiSuccess(DesignCase designCase);

        public void onDesignCaseApiFailure();

        public void onCollectedSuccess();

        public void onUncollectedSuccess();

        public void onCollectedFailure();

        public void onUncollectedFailure();

        public void onIsCollected(CollectResponse collectResponse);
    }
}
