/*
 * Contract to turn a designer's push configuration on or off. Open and close each have their own
 * success callback but share one onApiFailed, so a failure does not say which call failed.
 */
package com.selsavex.android.data.api.mine.campaign;

import com.selsavex.android.data.entity.BaseResult;

public interface IReminderSettingInteractor {

    void setApiListener(OnOpenOrCloseListener onOpenOrCloseListener);

    void openPushConfigRequest(String designerId);

    void closePushConfigRequest(String designerId);

    interface OnOpenOrCloseListener {
        void onOpenSuccess(BaseResult result);

        void onCloseSuccess(BaseResult result);

        void onApiFailed();
    }
}
